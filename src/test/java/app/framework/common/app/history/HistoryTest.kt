/*
 * Checks that reading a book is recorded and can then be deleted from the history screen. A
 * signed-in user opens book 10001 in the reader and scrolls until a text page is the first visible
 * item, then the reader is paused and stopped. The server's read_logs list must then hold an entry
 * for READER and that book. Finally the history screen must list the book, and a long press, a
 * tap, the delete button and the dialog's confirm must remove its row.
 */
package app.framework.common.app.history

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.ScreenTest
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.reader.page.PageItem
import com.tibok.app.R
import driver.Touch
import org.junit.Test
import org.robolectric.Robolectric
import server.ApiServer

class HistoryTest : ScreenTest() {
    @Test
    fun bookReadIsListedAndSentToTheServerAndALongPressDeleteRemovesIt() {
        signIn()
        // a chapter longer than the screen, read past the book's title page
        ApiServer.data.chapters(10001).first()["content"] = (1..60).joinToString("\n") { "Line $it of the first chapter." }
        val reader = Robolectric.buildActivity(ReaderActivity::class.java,
            Intent(app, ReaderActivity::class.java).putExtra("book_id", "10001").putExtra("chapter_id", "0")).setup()
        val fragment = reader.get().supportFragmentManager.findFragmentByTag("ReaderFragment") as WelvaNoFragment
        val list = reader.get().findViewById<RecyclerView>(R.id.reader_list)
        // The layout must first produce at least one PageItem; before that there is nothing below
        // the title item to scroll to.
        waitFor { fragment.readerPageListAdapter.items.firstOrNull { it is PageItem } }
        waitFor {
            // Each retry scrolls down by another third of the list's height. The as? cast yields
            // null until the first visible adapter position holds a PageItem rather than the
            // book's title item.
            list.scrollBy(0, list.height / 3)
            fragment.readerPageListAdapter.items.getOrNull(fragment.mCurrentLayoutManager.findFirstVisibleItemPosition()) as? PageItem
        }
        // leaving the reader stores where the user stopped
        reader.pause().stop()
        // the history push
        waitFor { ApiServer.data.list("read_logs").firstOrNull { it["user_id"] == READER && it["book_id"] == 10001 } }

        val history = launch(HistoryActivity::class.java)
        val row = viewWithText("The Lantern Keeper")
        // The long press enters edit mode, and the tap then selects this row, so the delete button
        // has a row to remove.
        Touch.longPress(row)
        Touch.tap(row)
        history.findViewById<View>(R.id.history_delete).performClick()
        waitFor { shownView(R.id.dialog_library_delete) }.performClick()
        waitFor { shown().takeIf { "The Lantern Keeper" !in it } }
    }
}
