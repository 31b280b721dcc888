/*
 * Checks select-all on both pages of the like pager: page 0 holds the shelf list and page 1 the
 * reading history. Two books are added to the default shelf and to the local read-record table, so
 * each page lists the same two rows. For each page, the test enters edit mode and taps select-all,
 * expecting both boxes ticked. It then taps one book, expecting exactly one box still ticked and
 * select-all cleared. Finally it cancels, so the next page starts outside edit mode. The server is
 * started once for the class, before any app code runs.
 */
package app.framework.common.app.like

import android.view.View
import android.widget.CheckBox
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.app.AppTests.install
import app.framework.common.app.AppTests.views
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.main.MainActivity
import app.model.ReadRecord
import com.tibok.app.R
import driver.Touch
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class SelectAllTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    /** The shown page's rows' check boxes. */
    private fun View.boxes() = views(this).filter { it.id == R.id.history_item_book_checkbox && it.isShown }.map { it as CheckBox }

    @Test
    fun selectAllTicksEveryBookOfTheLibraryAndOfTheHistory() {
        // This must run before the loop, which reads RepositoryProvider.store and its userId.
        install()
        val store = RepositoryProvider.store
        for (id in listOf(10001, 10002)) {
            RepositoryProvider.getBookShelfRepo().addToDefaultLibrary(id).blockingAwait()
            // Each record carries the store's current userId, so the history page is expected to
            // show both books for this user.
            store.database.db.database.libraryDao().insert(ReadRecord(bookId = id, chapterId = 1, readTime = 1700000000L, uid = store.userId))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = waitFor { main.findViewById<ViewPager2>(R.id.like_view_pager) }
        for (page in 0..1) {
            pager.currentItem = page
            // The list shown on the current page is kept, so later counts look only inside it and
            // not at views the pager keeps for the other page.
            val shown = waitFor { views(pager).firstOrNull { it.id == (if (page == 0) R.id.shelf_list else R.id.history_list) && it.isShown } }
            // Two book names on the page mean both seeded books have loaded.
            waitFor { views(shown).count { it.id == R.id.history_item_book_name }.takeIf { it == 2 } }
            main.findViewById<View>(R.id.like_edit).performClick()
            val selectAll = waitFor { views(pager).firstOrNull { it.id == R.id.select_all && it.isShown } as CheckBox? }
            // The check boxes are waited for because they appear only after the edit click.
            waitFor { shown.boxes().takeIf { it.size == 2 } }

            // the first tap ticks it and every book
            selectAll.performClick()
            waitFor { shown.boxes().takeIf { boxes -> boxes.all { it.isChecked } } }
            assertEquals(true, selectAll.isChecked)

            // then a touch on one book unticks only that book, and select-all
            Touch.tap(views(shown).first { it.id == R.id.history_item_book_name })
            // The tap on the first book's name toggles that row. The boxes are read again until at
            // least one is unticked, and then exactly one must remain ticked.
            val boxes = waitFor { shown.boxes().takeIf { boxes -> boxes.any { !it.isChecked } } }
            assertEquals("books still ticked on page $page", 1, boxes.count { it.isChecked })
            assertEquals(false, selectAll.isChecked)
            // Leaving edit mode here means the next pass's like_edit click starts from normal
            // mode.
            main.findViewById<View>(R.id.like_cancel).performClick()
        }
    }
}
