package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

/**
 * One book of the user's unlock records (user.cost_list): a whole-book unlock or costNum chapters,
 * what they cost in coins and in bonus, and when (time, in seconds).
 */
@JsonClass(generateAdapter = true)
data class CostBookModel(
    val bookId: Int = 0,
    val bookName: String = "",
    val cover: ImageModel? = null,
    val entireSubscription: Boolean = false,
    val costNum: Int = 0,
    val coinCost: Int = 0,
    val bonusCost: Int = 0,
    val time: Long = 0L,
)
