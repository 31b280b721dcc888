/*
 * A named group that nests whole StoreRecommendModel blocks under recommend.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubRecommendModel(
    val name: String = "",
    val recommend: List<StoreRecommendModel> = emptyList(),
)
