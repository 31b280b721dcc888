/*
 * Posting result: code, desc and, when present, data holding commentId as a string.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostCommentResultModel(
    val code: Int = 0,
    val desc: String = "",
    val data: Data? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val commentId: String = "",
    )
}
