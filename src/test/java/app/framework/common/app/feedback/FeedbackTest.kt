package app.framework.common.app.feedback

import android.view.View
import android.widget.EditText
import app.framework.common.app.ScreenTest
import app.framework.common.app.feedback.detail.FeedBackDetailActivity
import app.framework.common.app.feedback.submit.SubmitFeedBackActivity
import app.framework.common.app.feedback.user.UserFeedBackActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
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

    @Test
    fun anEmptyFeedbackOrReplyAsksForTextAndSendsNothing() {
        signIn()
        val hint = app.getString(R.string.error_report_empty_hint)
        val submit = launch(SubmitFeedBackActivity::class.java)
        submit.findViewById<View>(R.id.feed_back_submit).performClick()
        assertEquals(hint, ShadowToast.getTextOfLatestToast())
        submit.findViewById<EditText>(R.id.feed_back_edit_input).setText("The font is too small.")
        submit.findViewById<View>(R.id.feed_back_submit).performClick()
        waitFor { submit.takeIf { it.isFinishing } }

        // the reply box on the thread's page
        val thread = ApiServer.data.list("feeds").single()["id"] as Number
        launch(FeedBackDetailActivity::class.java, FeedBackDetailActivity.getIntentJump(app, thread.toInt()))
        viewWithText("The font is too small.")
        shownView(R.id.feed_reply_submit)!!.performClick()
        // Clears the earlier hint toast; without this, the check below would pass on the old toast
        // even if the reply showed none.
        ShadowToast.reset()
        waitFor { shownView(R.id.reply_feed_back_submit) }.performClick()
        assertEquals(hint, ShadowToast.getTextOfLatestToast())
        // The list still holds only the one submitted feedback.
        assertEquals(1, ApiServer.data.list("feeds").size)
    }
}
