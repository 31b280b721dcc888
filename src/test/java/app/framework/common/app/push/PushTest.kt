/*
 * Checks where tapping a push notification leads. push() builds a RemoteMessage bundle with a
 * title, body and click action and hands it to the app's messaging service. It checks that exactly
 * one notification was posted with that title, and returns the intent saved in its content
 * PendingIntent. A known page action must keep its action and resolve to MainActivity. An unknown
 * one must fall back to ACTION_MAIN and resolve to SplashActivity.
 */
package app.framework.common.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.framework.common.app.ScreenTest
import app.framework.common.app.main.MainActivity
import app.framework.common.app.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import group.deny.google.FCMService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : ScreenTest() {
    /** Hands the message to the app's push service; gives its notification's intent. */
    private fun push(clickAction: String): Intent {
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapters")
            putString("gcm.n.body", "The Lantern Keeper has two new chapters.")
            putString("gcm.n.click_action", clickAction)
        }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(message))
        // single() fails if the service posted no notification or more than one. Robolectric gives
        // each test a fresh environment, so notifications from the other test are not counted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New chapters", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        return shadowOf(posted.contentIntent).savedIntent
    }

    /**
     * Names the activity the package manager would open for the intent; the !! fails the test when
     * no activity matches.
     */
    private fun screen(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun aClickActionOfAScreenOpensThatScreen() {
        val opens = push("open.page.HOME")
        assertEquals("open.page.HOME", opens.action)
        assertEquals(MainActivity::class.java.name, screen(opens))
    }

    @Test
    fun aClickActionNoScreenHasOpensTheAppsStart() {
        val opens = push("open.page.NOWHERE")
        assertEquals(Intent.ACTION_MAIN, opens.action)
        assertEquals(SplashActivity::class.java.name, screen(opens))
    }
}
