package callbacks

import app.menu.BottomNavCallback

/** The callback LottieBottomNav holds while none is set: it ignores every selection. */
class NoOpBottomNavCallback(val kind: Int, val flags: Int) : BottomNavCallback {
    override fun onMenuSelected(newIndex: Int) {}

    override fun onTabSelected(position: Int) {}
}
