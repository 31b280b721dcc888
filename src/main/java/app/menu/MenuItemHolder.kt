/*
 * Builds one bottom-navigation menu item from a label, callback and extras when the holder is
 * created.
 */
package app.menu

import androidx.core.view.c0_2
import app.framework.common.widgets.bottomnavigation.MenuItem

class MenuItemHolder(
    label: String,
    callback: MenuItemCallback,
    subtitle: String,
    tag: String,
    extras: c0_2
) {

    val item = BottomNavMenuItem().apply {
        this.extras = c0_2()
        this.callback = callback
        this.label = label
        // The source is fixed to assets, whatever arguments are passed.
        this.source = MenuItem.Source.Assets
        this.extras = extras
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
