// Stand-in for the MagicIndicator library (see MagicIndicator.kt).
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A horizontally scrolling row of the adapter's titles; the selected page's title is marked. */
class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {
    private val titleContainer = LinearLayout(context)
    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        addView(titleContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
    private val observer: () -> Unit = { rebuild() }
    private var selectedIndex = 0

    var leftPadding = 0
    var rightPadding = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            if (field === value) return
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            rebuild()
        }

    init {
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun rebuild() {
        titleContainer.removeAllViews()
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0)
        val adapter = adapter ?: return
        val count = adapter.getCount()
        for (i in 0 until count) {
            val title = adapter.getTitleView(context, i)
            if (title is View) {
                titleContainer.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        if (count > 0) onPageSelected(selectedIndex.coerceIn(0, count - 1))
    }

    override fun onPageSelected(position: Int) {
        selectedIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            val title = titleContainer.getChildAt(i) as? IPagerTitleView ?: continue
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        titleContainer.getChildAt(position)?.let { view ->
            scrollView.post { scrollView.smoothScrollTo(view.left - (scrollView.width - view.width) / 2, 0) }
        }
    }

    /**
     * This stub ignores scroll progress, so titles change only when a page is selected, unlike the
     * library's CommonNavigator, which follows the pager's offset while it is dragged.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() = rebuild()

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() = rebuild()
}
