package com.elritix.common.network.model

import com.squareup.moshi.JsonClass

/**
 * A page of replies together with the comment they answer (commentInfo).
 */
@JsonClass(generateAdapter = true)
data class CommentPaginationModel<T>(
    val data: List<T> = emptyList(),
    val total: Int = 0,
    val nextOffset: Int? = null,
    val nextToken: String? = null,
    val allTotal: Int? = null,
    val commentInfo: T,
)
