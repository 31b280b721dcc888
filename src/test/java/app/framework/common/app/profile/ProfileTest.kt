/*
 * Checks that saving a nickname for the signed-in READER finishes the nickname screen and stores
 * the nick on the server's user record, and that the profile screen then shows the new nick.
 */
package app.framework.common.app.profile

import android.view.View
import android.widget.EditText
import app.framework.common.app.ScreenTest
import app.framework.common.app.profile.nickname.NickNameActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import server.ApiServer

class ProfileTest : ScreenTest() {
    @Test
    fun nicknameIsSavedOnTheServerAndShownOnTheProfile() {
        signIn()
        val nick = launch(NickNameActivity::class.java)
        nick.findViewById<EditText>(R.id.ex_nick_name).setText("Night Owl")
        nick.findViewById<View>(R.id.save).performClick()
        waitFor { nick.takeIf { it.isFinishing } }
        assertEquals("Night Owl", ApiServer.data.list("users").first { it["id"] == READER }["nick"])

        launch(ProfileActivity::class.java)
        viewWithText("Night Owl")
    }
}
