/*
 * One premium offer with coin and premium amounts; price is a String, unlike the Int coin and
 * premium counts.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val icon: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: String = "",
    val type: Int = 0,
    val status: Int = 0,
    val link: String = "",
    val extra: String = "",
)
