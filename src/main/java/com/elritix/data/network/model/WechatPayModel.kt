/*
 * Payment parameters returned for a WeChat order. detail is nullable and stays null when the
 * response carries none.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WechatPayModel(
    val detail: Detail? = null,
) {
    /**
     * Every value is a String, timestamp included, each empty when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Detail(
        val appId: String = "",
        val partnerId: String = "",
        val prepayId: String = "",
        val packageField: String = "",
        val nonceStr: String = "",
        val timestamp: String = "",
        val sign: String = "",
    )
}
