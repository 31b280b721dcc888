package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.SelectedRecommend.
 */
@JsonClass(generateAdapter = true)
data class SelectedRecommendModel(
    val type: Int = 0,
    val name: String = "",
    val books: List<SelectedModel> = emptyList(),
    val recommends: List<BookModel> = emptyList(),
)
