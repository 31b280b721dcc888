package app.framework.common.ui.rewards

import android.view.View
import app.framework.common.app.AppTests.route
import app.framework.common.app.AppTests.texts
import app.framework.common.app.AppTests.waitFor
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class RewardsActivityTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    @Test
    fun lotteryLinkOpensTheRewardsPageAndTodaysCardChecksIn() {
        ApiServer.reset()
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        RepositoryProvider.getAuthRepo().emailLogin("reader@example.com", "secret123").blockingGet()

        // the link goes through the splash and the main screen to the /lottery route
        val route = route("readerapp://deeplink/lottery")
        assertEquals(RewardsActivity::class.java.name, route.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)

        // the week and the tasks come from the server
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java, route).setup().get()
        waitFor { texts(rewards.window.decorView).takeIf { "Day 7" in it && "Open the welcome gift" in it && "Add an email to your account" in it } }

        rewards.findViewById<View>(R.id.bg_1).performClick()
        // the result dialog shows once the server has checked the user in
        val result = waitFor { rewards.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? CheckInSuccessDialog } }
        assertEquals("Reward received", result.mBinding.titleText.text.toString())
        // with the vouchers the day gives
        waitFor { texts(result.mBinding.root).takeIf { "+ 5" in it } }
        val user = ApiServer.data.list("users").first { it["id"] == 1001 }
        assertTrue(ApiServer.data.list("sign_log").any { it["user_id"] == 1001 && it["date"] == LocalDate.now(ZoneOffset.UTC).toString() })
        // day 1 of the week gives 5 vouchers
        assertEquals(55, user["premium"])
    }
}
