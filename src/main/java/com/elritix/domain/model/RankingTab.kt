package com.elritix.domain.model

/**
 * A ranking group (left tab) with the rankings it offers.
 */
data class RankingTab(
    val rankTypeTitle: String,
    val rankGroupId: Int,
    val rankingSelectList: List<RankingSelect>,
    val count: Int,
    val desc: String,
    val level: Int,
    val extra: String
)
