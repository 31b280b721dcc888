/*
 * One badge with its title, icon, count and link; absent keys default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeItemModel(
    val id: Int = 0,
    val title: String = "",
    val icon: String = "",
    val count: Int = 0,
    val link: String = "",
)
