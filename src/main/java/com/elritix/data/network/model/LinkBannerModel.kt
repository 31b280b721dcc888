/*
 * A banner image with its link and title, all empty strings by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkBannerModel(
    val image: String = "",
    val link: String = "",
    val title: String = "",
)
