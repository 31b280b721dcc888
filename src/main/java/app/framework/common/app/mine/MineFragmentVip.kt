/*
 * VIP click handler that hands the premium-screen action to the base fragment's login check with
 * source mine.
 */
package app.framework.common.app.mine

import app.framework.common.BaseFragment

class MineFragmentVip(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        BaseFragment.startLoginOrInvoke(fragment, "mine", MineFragmentVipAction(fragment))
    }
}
