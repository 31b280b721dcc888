/*
 * A titled list whose items are full StoreRecommendModel blocks.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicRecommendModel(
    val title: String = "",
    val items: List<StoreRecommendModel> = emptyList(),
)
