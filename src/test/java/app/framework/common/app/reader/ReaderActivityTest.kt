/*
 * Tests the reader's page list. The server is started once for the class. open() either resets the
 * server or signs the email user in, then builds ReaderActivity for a book and chapter and returns
 * its ReaderFragment. The book and chapters load off the main thread, so each check polls the
 * adapter's items through waitUntil. The tests cover three cases: a free first chapter laid out as
 * pages, followed by loading the next chapter; a locked chapter showing a single purchase or
 * sign-in row; and buying that chapter with coins, checked against the server's users and
 * subscriptions.
 */
package app.framework.common.app.reader

import android.content.Intent
import android.os.Looper
import app.framework.common.app.AppTests
import app.framework.common.app.reader.adapter.ReaderStaticViewHolder
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.reader.page.LoginDataItem
import app.reader.page.PageBookNameItem
import app.reader.page.PageItem
import app.reader.page.PagePaymentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    /** Opens the reader at a book's chapter; [signedIn]: the stand-in's reader (200 coins) signed in. */
    private fun open(bookId: Int, chapterId: Int = 0, signedIn: Boolean = false): WelvaNoFragment {
        // Without sign-in only the server is reset, so a guest sees the reader. With sign-in,
        // install sets up the user who has the coins.
        if (signedIn) AppTests.install(email = true) else ApiServer.reset()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReaderActivity::class.java)
            .putExtra("book_id", "$bookId").putExtra("chapter_id", "$chapterId")
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as WelvaNoFragment
    }

    /** Runs the main looper until [done] holds (the book and chapters load on io threads). */
    private fun waitUntil(done: () -> Boolean) {
        // Makes up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all, before failing with an AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun bookOpensAtItsFirstChapterAsPages() {
        val reader = open(10001)
        val items = reader.readerPageListAdapter.items
        waitUntil { items.any { it is PageItem } }

        // the book's name heads the first chapter's pages
        assertEquals("The Lantern Keeper", (items.first() as PageBookNameItem).bookName)
        val pages = items.filterIsInstance<PageItem>()
        // Before loadNext, every page belongs to chapter 50001.
        assertEquals(setOf(50001), pages.map { it.chapterId }.toSet())
        assertEquals("Chapter 1", pages.first().title)
        // the pages' lines hold the chapter's text, in order
        val chapter = ApiServer.data.chapters(10001).first { it["id"] == 50001 }["content"] as String
        // The newlines are removed because the page lines are joined with no separator. Equality
        // then shows that every character of the chapter appears on some line, in order.
        assertEquals(chapter.replace("\n", ""), pages.flatMap { it.page.lines }.joinToString("") { it.text })

        // loading more brings the next chapter below
        reader.mViewModel.loadNext()
        waitUntil { items.filterIsInstance<PageItem>().any { it.chapterId == 50002 } }
        // The first page still belongs to 50001, which shows the next chapter was appended below
        // rather than placed in front.
        assertEquals(50001, items.filterIsInstance<PageItem>().first().chapterId)
    }

    @Test
    fun lockedChapterShowsAPurchaseOrSignInRowInsteadOfText() {
        val reader = open(10001, 50006)
        val items = reader.readerPageListAdapter.items
        // This waits for any item at all, because a locked chapter produces no PageItem to wait
        // for.
        waitUntil { items.isNotEmpty() }

        // Exactly one item is allowed, and it may be either the sign-in row or the purchase row.
        assertTrue(items.single().let { it is LoginDataItem || it is PagePaymentItem })
        assertTrue(items.none { it is PageItem })
    }

    @Test
    fun lockedChapterIsUnlockedWithTheUsersCoins() {
        val reader = open(10001, 50006, signedIn = true)
        val items = reader.readerPageListAdapter.items
        // Once the view holder at position 0 is a ReaderStaticViewHolder, the locked chapter's row
        // has been laid out and bound, so its button can be clicked.
        waitUntil { reader.requireBinding().readerList.findViewHolderForAdapterPosition(0) is ReaderStaticViewHolder }

        // the chapter's row buys it: its 30 coins leave the user's 200
        (reader.requireBinding().readerList.findViewHolderForAdapterPosition(0) as ReaderStaticViewHolder).binding.retryText.performClick()
        waitUntil { items.any { it is PageItem && it.chapterId == 50006 } }
        val user = ApiServer.data.list("users").single { it["id"] == 1001 }
        // The chapter costs 30 coins, so the user's 200 become 200 − 30 = 170.
        assertEquals(170, user["coin"])
        // The purchase must also leave a subscription on the server for user 1001 and chapter
        // 50006.
        assertTrue(ApiServer.data.list("subscriptions").any { it["user_id"] == 1001 && it["chapter_id"] == 50006 })
    }
}
