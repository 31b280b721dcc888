package utils

import group.deny.app.util.AppUtils

object DimensionUtils {
    /** dp in pixels of the screen's density. */
    @JvmStatic
    fun dp(dp: Int): Int = AppUtils.dipToPx(dp)
}

/** dp in pixels of the screen's density. */
fun dp2px(dp: Float): Float = AppUtils.dipToPxFloat(dp)
