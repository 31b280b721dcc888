/*
 * One payment channel: its display fields, channel code, sort key, default flag, link and an extra
 * string, each with a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelModel(
    val id: Int = 0,
    val name: String = "",
    val icon: String = "",
    val type: Int = 0,
    val channel: String = "",
    val desc: String = "",
    val tag: String = "",
    val sort: Int = 0,
    val isDefault: Boolean = false,
    val link: String = "",
    val extra: String = "",
)
