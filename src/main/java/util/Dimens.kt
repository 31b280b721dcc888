package util

import group.deny.app.util.AppUtils

/** This many dp in pixels of the screen's density. */
fun Float.dpToPx(): Float = AppUtils.dipToPxFloat(this)
