/*
 * Covers two sign-in paths on the login screen. For email, a wrong password must show the server's
 * error text as a toast and leave the store's userId at 0. The right password must then finish the
 * screen with the success toast and READER as the userId. For Google, a device guest is signed in
 * first. The screen is then fed a cancelled sign-in event and a successful one through
 * answerSignIn. The cancel must keep the guest, and the success must create a new server user who
 * is bound to the token and shown in the Me header.
 */
package app.framework.common.app.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.framework.common.app.ScreenTest
import app.framework.common.app.main.MainActivity
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthFailureEvent
import group.deny.snsauth.SnsAuthSuccessEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer

class LoginTest : ScreenTest() {
    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val login = launch(LoginActivity::class.java)
        // The email form appears after this click, which is why edit_email is waited for rather
        // than read at once.
        login.findViewById<View>(R.id.login_email).performClick()
        val email = waitFor { shownView(R.id.edit_email) } as EditText
        email.setText("reader@example.com")
        login.findViewById<EditText>(R.id.edit_pwd).setText("wrong-one")
        login.findViewById<View>(R.id.btn_login).performClick()
        // the server's answer
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The password is wrong." } }
        // A userId of 0 in the store is what this test takes to mean nobody signed in.
        assertEquals(0, RepositoryProvider.store.userId)

        // The email field keeps its text, so only the password changes for the second attempt.
        login.findViewById<EditText>(R.id.edit_pwd).setText("secret123")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { login.takeIf { it.isFinishing } }
        assertEquals(app.getString(R.string.sign_in_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(READER, RepositoryProvider.store.userId)
    }

    @Test
    fun googleSignInWithATokenSignsInAndACancelledOneLeavesTheGuest() {
        // A guest login for a device id gives the account that the cancelled Google attempt must
        // leave in place. blockingGet completes it before the login screen opens.
        RepositoryProvider.getAuthRepo().loginWithUUID(1000L, "device-1", 0).blockingGet()
        val guest = waitFor { RepositoryProvider.store.user?.id }
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.login_google).performClick()
        // the user backs out of Google's sign-in: the progress closes, the device's guest stays
        answerSignIn(login, SnsAuthFailureEvent(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, AuthType.AUTH_TYPE_GOOGLE))
        // The cancel case counts as handled once no dialog is still showing.
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing }.takeIf { it } }
        assertEquals(guest, RepositoryProvider.store.userId)

        login.findViewById<View>(R.id.login_google).performClick()
        answerSignIn(login, SnsAuthSuccessEvent("g-token-42", AuthType.AUTH_TYPE_GOOGLE))
        waitFor { login.takeIf { it.isFinishing } }
        // a new user, bound to the token, whom the Me header shows
        val user = ApiServer.data.list("users").last()
        assertEquals(user["id"], RepositoryProvider.store.userId)
        assertEquals(user["id"], ApiServer.data.list("sns_bindings").single { it["token"] == "g-token-42" }["user_id"])
        val main = launch(MainActivity::class.java)
        // Child 2 of the bottom navigation opens the Me tab, whose header holds the nick.
        main.findViewById<LottieBottomNav>(R.id.main_home_navigation).getChildAt(2).performClick()
        waitFor { main.findViewById<TextView>(R.id.account_center_header_nick)?.text?.toString()?.takeIf { it == user["nick"] } }
    }
}
