/*
 * Ranking tabs as the server sends them: a top-level data array of Tab entries, each holding its
 * selectable rankings as Select entries. Moshi decodes each nested class with its own generated
 * adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingTabListModel(
    val data: List<Tab> = emptyList(),
) {
    /**
     * One tab. Its id is a String while each Select's rankId is an Int, so comparing the two needs
     * a conversion.
     */
    @JsonClass(generateAdapter = true)
    data class Tab(
        val name: String = "",
        val id: String = "",
        val selects: List<Select> = emptyList(),
        val count: Int = 0,
        val desc: String = "",
        val level: Int = 0,
        val extra: String = "",
    )

    /**
     * The fields of com.elritix.domain.model.RankingSelect.
     */
    @JsonClass(generateAdapter = true)
    data class Select(
        val dataType: Int = 0,
        val rankId: Int = 0,
        val rankTitle: String = "",
        val iconUrl: String = "",
        val iconUrlActive: String = "",
        val rankType: String = "",
    )
}
