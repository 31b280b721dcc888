package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's score for a book (story_development: 1 to 5 stars, 0 when none). */
@JsonClass(generateAdapter = true)
class ScoreModel(@Json(name = "story_development") val storyDevelopment: Int = 0)
