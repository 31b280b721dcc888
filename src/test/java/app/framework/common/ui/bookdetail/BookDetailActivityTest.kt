/*
 * Checks the book detail screen end to end against the test server, using the shared route,
 * install, texts and waitFor helpers. The first test follows a detail deep link to its routed
 * intent, builds the screen from it, checks the server's book data on the page and checks the
 * reader launch. The second test makes the server refuse a gift by emptying the user's balances,
 * then refills them and sends again from the same sheet. The server is started before the app
 * creates its API client.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.AppTests.install
import app.framework.common.app.AppTests.route
import app.framework.common.app.AppTests.texts
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.RewardViewModel
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    @Test
    fun detailLinkOpensTheBookPageAndItsReadButtonOpensTheReader() {
        // The server data goes back to its seed, and consent is stored so the route does not stop
        // at the consent dialog.
        ApiServer.reset()
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        RepositoryProvider.getAuthRepo().emailLogin("reader@example.com", "secret123").blockingGet()

        // the link goes through the splash and the main screen to the /novel/detail/ route
        val route = route("readerapp://deeplink/novel/detail/10001")
        assertEquals(BookDetailActivity::class.java.name, route.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)

        // the page shows the server's book
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, route).setup().get()
        val book = ApiServer.data.book(10001)
        // The page fills in after the server answers, so this polls until the name, the byline and
        // the chapter line are all on screen.
        waitFor { texts(detail.window.decorView).takeIf { book["name"] in it && "by ${book["author"]}" in it && "6 chapters · Chapter 6" in it } }

        detail.findViewById<View>(R.id.book_detail_read).performClick()
        // The read button's launch is only recorded, so the intent is read back from the shadow.
        val reader = shadowOf(detail).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        // The reader receives the book id as a string extra.
        assertEquals("10001", reader.getStringExtra("book_id"))
    }

    @Test
    fun aGiftTheServerRefusedCanBeSentAgainFromTheSameSheet() {
        install(email = true)
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, route("readerapp://deeplink/novel/detail/10001")).setup().get()
        waitFor { texts(detail.window.decorView).takeIf { "6 chapters · Chapter 6" in it } }
        detail.findViewById<View>(R.id.send_gift).performClick()
        // The gift sheet is a child fragment of a fragment on the page, so the search goes one
        // level down into each child fragment manager.
        val sheet = waitFor { detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<GiftsPackVoteFragmentDialog>().firstOrNull() }
        // The send button is taken only once it is shown in the sheet's dialog.
        val send = waitFor { sheet.dialog?.findViewById<View>(R.id.dialog_reward_commit)?.takeIf { it.isShown } }
        // the sheet has the reader's balance (200 coins, 50 vouchers)
        waitFor { ViewModelProvider(sheet)[RewardViewModel::class.java].userInfoSubject.value }

        // the coins went on another device meanwhile: the default gift (a Rose, 100 coins) is refused
        val reader = ApiServer.data.list("users").first { it["id"] == 1001 }
        reader["coin"] = 0
        // Both balances are emptied, so neither can cover the default gift.
        reader["premium"] = 0
        waitFor { send.takeIf { it.isEnabled } }.performClick()
        // The refusal reaches the user as a toast with the server's message.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Not enough coins." } }

        // topped up again, the reader taps send once more and the gift goes out
        reader["coin"] = 200
        // The same send view is tapped again, so this checks that the sheet stays usable after a
        // refusal.
        waitFor { send.takeIf { it.isEnabled } }.performClick()
        // Success is checked on the server, by waiting for a Rose reward row for user 1001.
        waitFor { ApiServer.data.list("book_rewards").firstOrNull { it["user_id"] == 1001 && it["gift"] == "Rose" } }
    }
}
