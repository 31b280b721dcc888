/*
 * An ads list with its updateTime; each Ad is decoded by its own generated adapter, and absent
 * keys take the defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfigModel(
    val updateTime: Long = 0L,
    val ads: List<Ad> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Ad(
        val id: Int = 0,
        val status: Int = 0,
        val imageUrl: String = "",
        val link: String = "",
        val position: Int = 0,
    )
}
