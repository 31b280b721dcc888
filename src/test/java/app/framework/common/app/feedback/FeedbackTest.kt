package app.framework.common.app.feedback

import android.view.View
import android.widget.EditText
import app.framework.common.app.ScreenTest
import app.framework.common.app.feedback.submit.SubmitFeedBackActivity
import app.framework.common.app.feedback.user.UserFeedBackActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import server.ApiServer

class FeedbackTest : ScreenTest() {
    @Test
    fun submittedFeedbackIsListedUnderMyFeedback() {
        signIn()
        val submit = launch(SubmitFeedBackActivity::class.java)
        submit.findViewById<EditText>(R.id.feed_back_edit_input).setText("Chapter 3 repeats a paragraph.")
        submit.findViewById<View>(R.id.feed_back_submit).performClick()
        waitFor { submit.takeIf { it.isFinishing } }
        assertEquals(listOf("Chapter 3 repeats a paragraph."), ApiServer.data.list("feeds").map { it["content"] })

        launch(UserFeedBackActivity::class.java)
        viewWithText("Chapter 3 repeats a paragraph.")
    }
}
