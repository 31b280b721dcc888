// Stand-in for the MagicIndicator library (see MagicIndicator.kt).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** Gives a CommonNavigator its page count and one title view per page. */
abstract class CommonNavigatorAdapter {
    private val observers = mutableListOf<() -> Unit>()

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    /** Makes the navigators showing this adapter rebuild their titles. */
    fun notifyDataSetChanged() {
        observers.toList().forEach { it() }
    }

    fun registerDataSetObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun unregisterDataSetObserver(observer: () -> Unit) {
        observers.remove(observer)
    }
}
