/*
 * Combines four nullable model objects with tip texts, a prize list and counters into one
 * Serializable value.
 */
package com.elritix.domain.model

import app.model2.BannerInfo
import app.model2.EventInfo
import app.model2.PrizeItem
import app.model2.ResultInfo
import app.model2.StoreRecommend
import java.io.Serializable

/**
 * Callers must supply the four nullable objects and prizeList; omitted strings default to empty,
 * the flag to false and counts to zero.
 */
data class DialogRecommend(
    val result: ResultInfo?,
    val banner: BannerInfo?,
    val recommends: StoreRecommend?,
    val event: EventInfo?,
    val firstOpenTips: String = "",
    val openTips: String = "",
    val upgradeSuccessTips: String = "",
    val isFirstOpen: Boolean = false,
    val signTips: String = "",
    val prizeList: List<PrizeItem>,
    val rewardNum: Int = 0,
    val consecutiveDays: Int = 0
) : Serializable
