/*
 * Hides the system warning view and passes the close time to the view model.
 */
package app.framework.common.app.mine

import android.view.View

class MineFragmentSystemWarnClose(
    private val fragment: MineFragment
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        fragment.binding.systemWarnView.visibility = View.GONE
        // 点击关闭后缓存关闭时的时间戳
        fragment.mViewModel.setSystemWarnCloseTime(System.currentTimeMillis())
    }
}
