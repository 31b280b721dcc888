package app.framework.common.app.home

import app.model2.RankTitle

/**
 * True for a RankTitle marked as selected, otherwise false.
 */
object RankTitleFlagSelectorA : Function1<RankTitle, Boolean> {
    override fun invoke(it: RankTitle): Boolean = it.selected
}
