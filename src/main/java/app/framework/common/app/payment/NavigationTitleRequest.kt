/*
 * Call from with a label style, optionally title, then build for a new MenuItemCallback. The title
 * is taken when from runs, but the other fields are read from the source only at build, so changes
 * to the source in between show in the copy.
 */
package app.framework.common.app.payment

import app.menu.MenuItemCallback

/** Copies a bottom-navigation label style with another title. */
class NavigationTitleRequest private constructor(private val source: MenuItemCallback) {
    private var title: CharSequence? = source.title

    fun title(title: CharSequence) = apply { this.title = title }

    /**
     * Each build makes a new callback, so one request can build several items that share no
     * instance.
     */
    fun build(): MenuItemCallback = MenuItemCallback().also {
        it.title = title
        it.textColorSelected = source.textColorSelected
        it.textColorUnselected = source.textColorUnselected
        it.drawablePadding = source.drawablePadding
        it.selectedBackPadding = source.selectedBackPadding
        it.typeface = source.typeface
        it.activeTextSize = source.activeTextSize
        it.inactiveTextSize = source.inactiveTextSize
    }

    companion object {
        @JvmStatic
        fun from(source: MenuItemCallback) = NavigationTitleRequest(source)
    }
}
