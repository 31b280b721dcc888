/*
 * Bundles discount, price and tip fields into one immutable Serializable value whose data-class
 * equality compares all ten fields.
 */
package com.elritix.domain.model

import java.io.Serializable

data class ChapterUnlockHint(
    val discount: Float,
    val discountText: String,
    val readTips: String,
    val isNewBook: Boolean,
    val originalPrice: Int,
    val vipPrice: String,
    val dedicatedPremium: Int,
    val realPrice: Int,
    val buyVipTips: String,
    val type: Int
) : Serializable
