/*
 * Builds a fresh tooltip config for the dedicated-coin tip on each call, placed below-to-top of
 * its anchor and centred horizontally.
 */
package app.framework.common.ui.reader

import com.tibok.app.R
import tips.Constraint
import tips.Position
import tips.TipsBuilder
import util.dp

internal object DedicatedTipsProvider : Function0<TipsBuilder> {
    override fun invoke(): TipsBuilder = TipsBuilder().apply {
        viewId = R.id.subscribe_dedicated_tips
        layoutId = R.layout.pop_dedicate_premium_tips_top
        // Clears the default constraints so only the two added next apply.
        constraints.clear()
        constraints.addAll(Constraint.BottomToTop.and(Constraint.CenterHorizontal))
        position = Position(0, -14.dp, 2.dp, 3)
    }
}
