/*
 * The authors a user follows, reusing the search layer's AuthorModel.
 */
package com.elritix.data.network.model

import com.elritix.data.search.network.model.AuthorModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowedAuthorsModel(
    val authors: List<AuthorModel> = emptyList(),
)
