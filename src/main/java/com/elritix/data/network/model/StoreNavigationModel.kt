/*
 * One store navigation entry with icon, link, action and badge strings. Any absent key decodes as
 * an empty string or zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreNavigationModel(
    val id: Int = 0,
    val name: String = "",
    val icon: String = "",
    val link: String = "",
    val action: String = "",
    val badge: String = "",
)
