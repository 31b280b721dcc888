/*
 * Click handler that ignores its Unit argument and opens the feedback screen.
 */
package app.framework.common.app.mine

import app.framework.common.app.help.FeedBackActivity

class MineFragmentHelpCenter(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        FeedBackActivity.open(fragment.requireContext())
    }
}
