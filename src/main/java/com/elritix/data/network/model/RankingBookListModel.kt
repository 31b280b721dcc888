/*
 * A titled list of ranked books; the list decodes as empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingBookListModel(
    val list: List<RankBookModel> = emptyList(),
    val title: String = "",
)
