package app.menu

/** Told when the bottom navigation selects a new item, and when the current one is tapped again. */
interface BottomNavCallback {
    fun onMenuSelected(newIndex: Int)

    fun onTabSelected(position: Int)
}
