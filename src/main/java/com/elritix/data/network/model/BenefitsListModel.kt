/*
 * One row of a BenefitsModel section, with reward, progress and limit as Int counts and Long start
 * and end times.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so the generated adapter fills any key the JSON omits with zero or
 * an empty string.
 */
@JsonClass(generateAdapter = true)
data class BenefitsListModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val icon: String = "",
    val type: Int = 0,
    val status: Int = 0,
    val coin: Int = 0,
    val premium: Int = 0,
    val count: Int = 0,
    val total: Int = 0,
    val link: String = "",
    val buttonText: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val sort: Int = 0,
    val tag: String = "",
    val label: String = "",
    val reward: Int = 0,
    val progress: Int = 0,
    val limit: Int = 0,
    val extra: String = "",
    /** A task's state ("hang_in_the_air", "receive", "already_received") and where it leads. */
    val taskState: String = "",
    val action: String = "",
    val deepLink: String = "",
)
