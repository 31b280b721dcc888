/*
 * Checks that the home tab's enter popup with isLoop 1 shows on the first visit and not on a
 * second launch. The popup is chosen from the server's data by position, trigger and isLoop, and
 * its title is what the test looks for. On the second visit, the test waits for the home content
 * and then runs a further 3000, so that a late popup would have time to appear before the check.
 */
package app.framework.common.app.main

import app.framework.common.app.ScreenTest
import com.tibok.app.R
import org.junit.Assert.assertFalse
import org.junit.Test
import server.ApiServer

class ActionPopupTest : ScreenTest() {
    @Test
    fun theHomePagesOnceOnlyPopupShowsOnTheFirstVisitAlone() {
        // the home page's enter popup, shown once only (isLoop 1)
        val popup = ApiServer.data.list("user_action_popups").first { it["popPosition"] == "home" && it["trigger"] == "enter" && it["isLoop"] == 1 }
        launch(MainActivity::class.java)
        tap(app.getString(R.string.main_nav_featured))
        viewWithText(popup["title"] as String)
        waitFor { shownView(R.id.dialog_action_cancel) }.performClick()
        waitFor { shown().takeIf { popup["title"] !in it } }

        // the next visit to the home page
        launch(MainActivity::class.java)
        tap(app.getString(R.string.main_nav_featured))
        waitFor { shown().takeIf { "Top rated" in it } }
        run(3000)
        assertFalse(popup["title"] in shown())
    }
}
