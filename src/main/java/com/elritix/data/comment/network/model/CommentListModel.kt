/*
 * Recommended and latest comment lists; either stays null when the response omits it.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentListModel(
    val recommendComment: List<CommentModel>? = null,
    val latestComment: List<CommentModel>? = null,
)
