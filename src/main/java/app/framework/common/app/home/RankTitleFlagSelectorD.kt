package app.framework.common.app.home

import app.model2.RankTitle

/**
 * Matches a RankTitle exactly when its selected flag is true.
 */
object RankTitleFlagSelectorD : Function1<RankTitle, Boolean> {
    override fun invoke(it: RankTitle): Boolean = it.selected
}
