/*
 * The content of a popup: an optional result, banner, recommendation board and event list; tip
 * strings for first open, open, upgrade and sign-in; and a prize list with a reward count and
 * consecutive days. Every nested object is nullable and stays null when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of com.elritix.domain.model.DialogRecommend.
 */
@JsonClass(generateAdapter = true)
data class DialogRecommendModel(
    val result: Result? = null,
    val banner: Banner? = null,
    val recommends: StoreRecommendModel? = null,
    val event: EventList? = null,
    val firstOpenTips: String = "",
    val openTips: String = "",
    val upgradeSuccessTips: String = "",
    val isFirstOpen: Boolean = false,
    val signTips: String = "",
    val prizeList: List<Prize> = emptyList(),
    val rewardNum: Int = 0,
    val consecutiveDays: Int = 0,
) {
    /**
     * Every Result field has a default, so an object carrying only a code still parses.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        val code: Int = 0,
        val title: String = "",
        val desc: String = "",
        val type: Int = 0,
        val level: Int = 0,
        val flag: Int = 0,
        val url: String = "",
    )

    @JsonClass(generateAdapter = true)
    data class Banner(
        val imageUrl: String = "",
        val title: String = "",
        val link: String = "",
    )

    /**
     * EventList nests the events under a title; an absent events key gives an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class EventList(
        val title: String = "",
        val events: List<Event> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class Event(
        val id: Int = 0,
        val name: String = "",
        val icon: String = "",
        val type: Int = 0,
        val level: Int = 0,
        val count: Int = 0,
        val desc: String = "",
        val sort: Int = 0,
        val link: String = "",
    )

    /**
     * A prize has a name, count, icon and type, each defaulting when missing.
     */
    @JsonClass(generateAdapter = true)
    data class Prize(
        val name: String = "",
        val count: Int = 0,
        val icon: String = "",
        val type: Int = 0,
    )
}
