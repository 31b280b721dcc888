/*
 * One reward entry; amount is a Float, so fractional amounts survive decoding.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardItemModel(
    val id: Int = 0,
    val type: Int = 0,
    val amount: Float = 0f,
    val title: String = "",
    val icon: String = "",
)
