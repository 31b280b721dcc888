/*
 * Tests the Me tab's header around sign-in and sign-out. The server is started once for the class,
 * and openMe builds MainActivity and clicks the third bottom-navigation item. The sign-in test
 * follows the header click to LoginActivity through the recorded start intent, and stops the main
 * screen while signing in. It then restarts the main screen and expects the user's nick and ID
 * with an unchanged list of menus. The sign-out test expects the device's guest to be signed in
 * again, without the expired-login screen being started.
 */
package app.framework.common.app.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.AppTests.install
import app.framework.common.app.AppTests.texts
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.login.LoginExpiredAlertActivity
import app.framework.common.app.main.MainActivity
import app.framework.common.app.profile.ProfileActivity
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    /** The main screen on its Me tab. */
    private fun openMe(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<LottieBottomNav>(R.id.main_home_navigation).getChildAt(2).performClick()
        // This returns as soon as the nick view exists, but its text can still change afterwards,
        // so callers wait on the text itself.
        waitFor { main.get().findViewById<TextView>(R.id.account_center_header_nick) }
        return main
    }

    private fun ActivityController<MainActivity>.nick() = get().findViewById<TextView>(R.id.account_center_header_nick).text.toString()

    private fun ActivityController<MainActivity>.menus() =
        listOf(R.id.motion_menu_up, R.id.motion_menu_down).flatMap { texts(get().findViewById<RecyclerView>(it)) }

    @Test
    fun signingInWithEmailPutsTheUserAndTheMenusInTheMeHeader() {
        install()
        val main = openMe()
        // The menu list is snapshotted only once it is non-empty. After sign-in the same list must
        // come back, showing that signing in leaves the menus unchanged.
        waitFor { main.menus().takeIf { it.isNotEmpty() } }
        val menus = main.menus()
        assertEquals("Sign in to Reader", main.nick())

        // the header opens the sign-in screen; the email sign-in brings the user back
        main.get().findViewById<View>(R.id.header_view).performClick()
        // Robolectric only records activity starts, so the intent is taken from the shadow and
        // used to build LoginActivity by hand.
        val intent = waitFor { shadowOf(main.get()).nextStartedActivity }
        // The main screen is paused and stopped while the login screen is in front.
        // restart().resume() later brings it back, which is when its header is expected to update.
        main.pause().stop()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<View>(R.id.login_email).performClick()
        waitFor { login.findViewById<EditText>(R.id.edit_email) }.setText("reader@example.com")
        login.findViewById<EditText>(R.id.edit_pwd).setText("secret123")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { login.isFinishing.takeIf { it } }
        main.restart().resume()

        waitFor { main.nick().takeIf { it == "Reader One" } }
        // The header shows the id as "ID: " followed by the number, here 1001 for the email user.
        assertEquals("ID: 1001", main.get().findViewById<TextView>(R.id.account_center_header_id).text.toString())
        waitFor { main.menus().takeIf { it == menus } }
    }

    @Test
    fun signingOutGoesOnAsTheDevicesGuest() {
        // email = true starts the test with the email user already signed in, the same setup
        // ReaderActivityTest uses for its signed-in case.
        install(email = true)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitFor { profile.findViewById<View>(R.id.sign_out) }.performClick()
        waitFor { profile.isFinishing.takeIf { it } }

        // the guest account of the device is signed in again before the page closes
        val guest = RepositoryProvider.store.user!!
        assertEquals("", guest.email)
        assertNotEquals(1001, guest.id)
        val main = openMe()
        waitFor { main.get().findViewById<TextView>(R.id.account_center_header_id).text.toString().takeIf { it == "ID: ${guest.id}" } }
        assertEquals("Sign in to Reader", main.nick())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every activity start recorded on the application. nextStartedActivity removes
        // each intent it returns and gives null when none are left, which ends the sequence.
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.none { it == LoginExpiredAlertActivity::class.java.name })
    }
}
