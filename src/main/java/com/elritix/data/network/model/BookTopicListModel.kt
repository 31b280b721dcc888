/*
 * A topic with its books; a missing topic leaves bookTopic null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookTopicListModel(
    val bookTopic: BookTopicModel? = null,
    val bookList: List<BookModel> = emptyList(),
)
