package app.framework.common.app.featured

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.AppTests.install
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.main.MainActivity
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    /** The main screen on its Featured tab; the language button shows the app's language. */
    private fun featured(main: MainActivity): TextView {
        // The tab is picked by position: child 1 of the bottom navigation.
        main.findViewById<LottieBottomNav>(R.id.main_home_navigation).getChildAt(1).performClick()
        // The tab's content appears only after the click has run on the looper, so the test waits
        // for the code view to show.
        return waitFor { main.findViewById<TextView>(R.id.img_main_language_code)?.takeIf { it.isShown } }
    }

    @Test
    fun theLanguagePickedIsTheAppsFromThenOn() {
        install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("EN", featured(main).text.toString())
        main.findViewById<View>(R.id.img_main_language).performClick()
        val list = waitFor {
            // Waits until all three rows are bound and laid out (height above 0), so getChildAt
            // below reads real rows.
            ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.language_select_list)?.takeIf { it.childCount == 3 && it.height > 0 }
        }
        assertEquals(listOf("English", "简体中文", "繁體中文"), (0 until 3).map {
            list.getChildAt(it).findViewById<TextView>(R.id.language_select_item_text).text.toString()
        })

        // Row 1 is 简体中文 in the order checked above, so the locale expected is SIMPLIFIED_CHINESE
        // and the stored code "zh-CN".
        list.getChildAt(1).performClick()
        assertEquals(Locale.SIMPLIFIED_CHINESE, RepositoryProvider.locale)
        assertEquals("zh-CN", RepositoryProvider.store.preferences.getLanguage())
        waitFor { ApiServer.data.list("users").firstOrNull { it["lang"] == "zh-CN" } }
        // the main screen opens again, in the language picked
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The restarted screen's button shows "简" where it showed "EN" before.
        assertEquals("简", featured(again).text.toString())
    }
}
