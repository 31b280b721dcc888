/*
 * An ad slot from the server's config, listed in AdsConfig.ads.
 */
package model

data class AdConfigItem(
    val id: Int,
    val enabled: Boolean,
    val imageUrl: String,
    val link: String,
    val position: Int
)
