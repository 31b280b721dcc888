/*
 * Callback that ignores its Boolean argument and always shows the fragment's action dialog.
 */
package app.framework.common.app.mine

import app.framework.common.BaseFragment

class MineFragmentEnsureListener2(
    private val fragment: MineFragment
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        BaseFragment.showActionDialog(fragment)
    }
}
