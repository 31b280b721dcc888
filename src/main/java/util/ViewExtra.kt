package util

import group.deny.app.util.AppUtils

object ViewExtra {
    /** dp in pixels of the screen's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = AppUtils.dipToPx(dp)
}
