/*
 * Pager title view based on SimplePagerTitleView that starts centered, single-line and
 * end-ellipsized, with equal left and right padding. It holds normal and selected text sizes plus
 * a stressIfSelected flag for callers to set.
 */
package app.framework.common.widgets

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import util.DisplayUtil

class TextSizeTransitionPageTitleView(context: Context): SimplePagerTitleView(context) {
    var normalTextSize: Float = 0f
    var selectedTextSize: Float = 0f
    var stressIfSelected: Boolean = false

    init {
        gravity = Gravity.CENTER
        getContext()?.let {
            // Padding comes from DisplayUtil.dipToPx with 10.0 and is truncated toward zero by
            // toInt.
            val hp =  DisplayUtil.dipToPx(it, 10.0)
            setPadding(hp.toInt(), 0, hp.toInt(), 0)
        }
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        normalTextSize = DEFALUT_NORMAL_TEXT_SIZE
        selectedTextSize = DEFALUT_SELECTED_TEXT_SIZE
    }

    companion object {
        /**
         * Both defaults are 12f, so normal and selected text look the same until a caller changes
         * one.
         */
        private const val DEFALUT_NORMAL_TEXT_SIZE: Float = 12f;
        private const val DEFALUT_SELECTED_TEXT_SIZE: Float = 12f;
    }

}
