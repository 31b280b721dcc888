/*
 * A fan ranking read from the list key as BookRewardModel entries.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FanRanksListModel(@Json(name = "list") val list: List<BookRewardModel> = emptyList())
