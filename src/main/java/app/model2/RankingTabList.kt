/*
 * Wraps a read-only list of RankingTab entries from the imported domain model.
 */
package app.model2

import com.elritix.domain.model.RankingTab

data class RankingTabList(
    val list: List<RankingTab>
)
