/*
 * Checks that sharing from the user tab hands the system chooser an intent carrying the server's
 * link. It taps the user nav tab, then the share entry, then the other-apps button, and reads back
 * the next started activity.
 */
package app.framework.common.app.share

import android.content.Intent
import android.view.View
import app.framework.common.app.ScreenTest
import app.framework.common.app.main.MainActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.ApiServer

class ShareTest : ScreenTest() {
    @Test
    fun theShareSheetGetsTheServersLink() {
        val main = launch(MainActivity::class.java)
        tap(app.getString(R.string.main_nav_user))
        waitFor { shownView(R.id.share) }.performClick()
        waitFor { shownView(R.id.btn_others) }.performClick()

        val chooser = next(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // endsWith lets the shared text carry other words before the first share link that the
        // test server holds.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(ApiServer.data.list("shares").first()["link"] as String))
    }
}
