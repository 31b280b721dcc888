/*
 * One catalog chapter. isLocked is false whenever the key is absent, and wordCount is then zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleChapterModel(
    val chapterId: Int = 0,
    val title: String = "",
    val isLocked: Boolean = false,
    val wordCount: Int = 0,
)
