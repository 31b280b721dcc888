package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** The check-in week (sign.continued_list): each day, today's date and rewards, the user's vouchers. */
@JsonClass(generateAdapter = true)
data class WelfareSignModel(
    val days: List<Day> = emptyList(),
    val bgCover: String = "",
    val todayPremium: String = "",
    val tomorrowPremium: String = "",
    val todayDate: String = "",
    val vouchers: Long = 0,
) {
    @JsonClass(generateAdapter = true)
    data class Day(
        val date: String = "",
        val status: String = "",
        val premium: Int = 0,
    )
}
