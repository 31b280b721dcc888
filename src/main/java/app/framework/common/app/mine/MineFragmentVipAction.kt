/*
 * Opens the premium screen from the fragment's context, passing mine as its source.
 */
package app.framework.common.app.mine

import app.framework.common.app.premium.PremiumActivity

class MineFragmentVipAction(
    private val fragment: MineFragment
) : () -> Unit {

    override fun invoke() {
        PremiumActivity.startActivity(fragment.requireContext(), "mine")
    }
}
