package app.menu

import android.view.ViewGroup
import app.framework.common.widgets.bottomnavigation.MenuItem

/** One item of LottieBottomNav: its text style, and the Lottie animation drawn as its icon. */
class BottomNavMenuItem {
    var style: MenuItemCallback? = null
    var source: MenuItem.Source? = null
    var animation: String = ""
    var iconSize: IconSize = IconSize(ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Width and height of the square icon, in pixels or a LayoutParams constant. */
    class IconSize(val dimension: Int)
}
