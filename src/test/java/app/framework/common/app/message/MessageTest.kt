/*
 * Checks the message centre for a signed-in READER. The server's message must appear with its
 * unread hint. Read-all must then record a mark for message 1 and READER on the server, after
 * which no unread hint is shown.
 */
package app.framework.common.app.message

import android.view.View
import app.framework.common.app.ScreenTest
import com.tibok.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import server.ApiServer

class MessageTest : ScreenTest() {
    @Test
    fun messagesAreListedAndReadAllMarksThemRead() {
        signIn()
        val messages = launch(NotificationActivity::class.java)
        // the server's message, unread
        viewWithText("Weekend reading event")
        assertTrue(messages.findViewById<View>(R.id.item_message_hint).isShown)

        waitFor { shownView(R.id.read_all_message) }.performClick()
        waitFor { ApiServer.data.list("message_marks").singleOrNull { it["message_id"] == 1 && it["user_id"] == READER } }
        waitFor { (shownView(R.id.item_message_hint) == null).takeIf { it } }
    }
}
