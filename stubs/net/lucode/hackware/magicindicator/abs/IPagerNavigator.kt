// Stand-in for the MagicIndicator library (see MagicIndicator.kt).
package net.lucode.hackware.magicindicator.abs

/** What a MagicIndicator shows: told when it is attached and of the pager's events. */
interface IPagerNavigator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    fun onAttachToMagicIndicator()

    fun onDetachFromMagicIndicator()

    fun notifyDataSetChanged()
}
