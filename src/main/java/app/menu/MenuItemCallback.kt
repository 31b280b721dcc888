package app.menu

import android.graphics.Typeface

/** Label and text style of a bottom-navigation item; unset text sizes keep the layout's size. */
class MenuItemCallback {
    var title: CharSequence? = null
    var textColorSelected: Int = 0
    var textColorUnselected: Int = 0
    var drawablePadding: Int = 0
    var selectedBackPadding: Int = 0
    var typeface: Typeface? = null
    var activeTextSize: Int? = null
    var inactiveTextSize: Int? = null

    fun textColorSelected(color: Int) = apply { textColorSelected = color }

    fun textColorUnselected(color: Int) = apply { textColorUnselected = color }
}
