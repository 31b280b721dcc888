package app.framework.common.app.push

import android.app.Notification
import android.app.NotificationManager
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
    /** Hands the message to the app's push service; gives the screen its notification opens. */
    private fun push(clickAction: String): String {
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapters")
            putString("gcm.n.body", "The Lantern Keeper has two new chapters.")
            putString("gcm.n.click_action", clickAction)
        }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(message))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New chapters", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        return app.packageManager.resolveActivity(shadowOf(posted.contentIntent).savedIntent, 0)!!.activityInfo.name
    }

    @Test
    fun aClickActionOfAScreenOpensThatScreen() {
        assertEquals(MainActivity::class.java.name, push("open.page.HOME"))
    }

    @Test
    fun aClickActionNoScreenHasOpensTheAppsStart() {
        assertEquals(SplashActivity::class.java.name, push("open.page.NOWHERE"))
    }
}
