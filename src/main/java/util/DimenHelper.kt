package util

import group.deny.app.util.AppUtils

object DimenHelper {
    /** dp in pixels of the screen's density. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = AppUtils.dipToPxFloat(dp)
}

/** dp in whole pixels of the screen's density. */
fun dpToPx(dp: Int): Int = AppUtils.dipToPx(dp)
