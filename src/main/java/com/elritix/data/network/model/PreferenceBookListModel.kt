package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.PreferenceBookList; the two page numbers go back in the next request.
 */
@JsonClass(generateAdapter = true)
data class PreferenceBookListModel(
    val list: List<BookModel> = emptyList(),
    val freeList: List<BookModel> = emptyList(),
    val acts: List<ActAllModel> = emptyList(),
    val likeBookPage: Int = 0,
    val otherBookPage: Int = 0,
    val currentClass: List<Int> = emptyList(),
)
