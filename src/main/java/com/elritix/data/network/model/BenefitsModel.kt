/*
 * Benefits in three lists named first, second and third, plus an optional linkBanner; the lists
 * default to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitsModel(
    val first: List<BenefitsListModel> = emptyList(),
    val second: List<BenefitsListModel> = emptyList(),
    val third: List<BenefitsListModel> = emptyList(),
    val linkBanner: LinkBannerModel? = null,
)
