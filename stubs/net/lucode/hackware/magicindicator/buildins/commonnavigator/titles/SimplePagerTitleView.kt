// Stand-in for the MagicIndicator library (see MagicIndicator.kt).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A text title: selectedColor while its page is selected, normalColor otherwise. */
open class SimplePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    /**
     * These start as black and gray here, whereas the library's colour fields start at 0
     * (transparent) until they are set.
     */
    var selectedColor = Color.BLACK
    var normalColor = Color.GRAY

    init {
        gravity = Gravity.CENTER
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}
