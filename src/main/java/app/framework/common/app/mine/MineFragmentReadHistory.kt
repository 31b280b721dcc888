/*
 * Opens the reading history screen with an explicit intent built from the fragment's context, with
 * no login check here.
 */
package app.framework.common.app.mine

import android.content.Intent
import app.framework.common.app.history.HistoryActivity

class MineFragmentReadHistory(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        fragment.startActivity(Intent(fragment.requireContext(), HistoryActivity::class.java))
    }
}
