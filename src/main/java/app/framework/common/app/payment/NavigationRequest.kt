package app.framework.common.app.payment

import app.framework.common.widgets.bottomnavigation.MenuItem
import app.menu.BottomNavMenuItem
import app.menu.MenuItemCallback

/**
 * Builds one bottom-navigation item: the Lottie animation (an asset path) drawn as its icon, its
 * label style and the key naming the tab.
 */
class NavigationRequest private constructor(
    private val animation: String,
    private val style: MenuItemCallback,
    val key: String
) {
    fun build(): BottomNavMenuItem = BottomNavMenuItem().also {
        it.style = style
        it.source = MenuItem.Source.Assets
        it.animation = animation
    }

    companion object {
        @JvmStatic
        fun create(animation: String, style: MenuItemCallback, key: String) =
            NavigationRequest(animation, style, key)
    }
}
