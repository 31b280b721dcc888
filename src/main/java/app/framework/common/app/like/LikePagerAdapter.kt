/*
 * Supplies the two pages of the like screen's pager: the library page at position 0 and the
 * history page at any other position. createFragment returns the fragment stored in the map for
 * that position if there is one, and otherwise creates a new instance.
 */
package app.framework.common.app.like

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.framework.common.app.history.HistoryFragment
import app.framework.common.app.library.LibraryFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class LikePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    list: List<String>
    ) : FragmentStateAdapter(fm, lifecycle) {
    private val fragments = mutableMapOf<Int, Fragment>()
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val f = fragments[position]
        if (f == null) {
            return when (position) {
                0 -> LibraryFragment()
                else -> HistoryFragment()
            }
        } else {
            return f
        }
    }
}
