/*
 * Unit-tests the bottom navigation widget, built directly with three titled items and a callback
 * that logs each event as a string. Setting the index in code clamps it into the item range and
 * calls no callback. Tapping an unselected item reports a selection, and tapping the selected one
 * reports a reselect.
 */
package app.framework.common.widgets

import androidx.appcompat.view.ContextThemeWrapper
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import app.menu.BottomNavCallback
import app.menu.BottomNavMenuItem
import app.menu.MenuItemCallback
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LottieBottomNavTest {
    /**
     * The widget is built outside an activity, so the application context is wrapped in the app
     * theme.
     */
    private val nav = LottieBottomNav(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
    private val events = mutableListOf<String>()

    init {
        // Three items make 0 to 2 the valid indexes.
        nav.setMenuItemList(List(3) { i -> BottomNavMenuItem().apply { style = MenuItemCallback().apply { title = "tab $i" } } })
        nav.setCallback(object : BottomNavCallback {
            override fun onMenuSelected(newIndex: Int) { events += "selected $newIndex" }
            override fun onTabSelected(position: Int) { events += "reselected $position" }
        })
    }

    @Test
    fun selectedIndexIsClampedIntoTheItems() {
        nav.setSelectedIndex(7)
        // 7 is past the last item, so it clamps to index 2. Below, -2 clamps to index 0.
        assertEquals(2, nav.getSelectedIndex())
        nav.setSelectedIndex(-2)
        assertEquals(0, nav.getSelectedIndex())
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun tapSelectsANewItemOrReportsAReselect() {
        nav.getChildAt(1).performClick()
        nav.getChildAt(1).performClick()
        // The first tap on item 1 selects it, and the second tap on the now-selected item is a
        // reselect.
        assertEquals(listOf("selected 1", "reselected 1"), events)
        assertEquals(1, nav.getSelectedIndex())
    }
}
