/*
 * The text of a book's second and third chapters under expand; every level defaults to an empty
 * object, so a missing key yields zero ids and empty strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedExpandBookModel(
    val expand: Expand = Expand(),
) {
    @JsonClass(generateAdapter = true)
    data class Expand(
        val chapter2: Chapter = Chapter(),
        val chapter3: Chapter = Chapter(),
    )

    @JsonClass(generateAdapter = true)
    data class Chapter(
        val chapterId: Int = 0,
        val chapterTitle: String = "",
        val content: String = "",
    )
}
