package app.framework.common.app.login

import android.view.View
import android.widget.EditText
import app.framework.common.app.ScreenTest
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : ScreenTest() {
    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.login_email).performClick()
        val email = waitFor { shownView(R.id.edit_email) } as EditText
        email.setText("reader@example.com")
        login.findViewById<EditText>(R.id.edit_pwd).setText("wrong-one")
        login.findViewById<View>(R.id.btn_login).performClick()
        // the server's answer
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The password is wrong." } }
        assertEquals(0, RepositoryProvider.store.userId)

        login.findViewById<EditText>(R.id.edit_pwd).setText("secret123")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { login.takeIf { it.isFinishing } }
        assertEquals(app.getString(R.string.sign_in_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(READER, RepositoryProvider.store.userId)
    }
}
