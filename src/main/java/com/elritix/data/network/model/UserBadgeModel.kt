/*
 * Seven fixed badge slots, first through seventh, each a nullable BadgeItemModel. A slot that is
 * absent or null in the JSON stays null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBadgeModel(
    val first: BadgeItemModel? = null,
    val second: BadgeItemModel? = null,
    val third: BadgeItemModel? = null,
    val fourth: BadgeItemModel? = null,
    val fifth: BadgeItemModel? = null,
    val sixth: BadgeItemModel? = null,
    val seventh: BadgeItemModel? = null,
)
