/*
 * Checks the shelf in two ways. In the first test, a book added through the reader's like
 * indicator must appear on the server's shelf and on the main screen, and edit-mode delete must
 * remove it from both. In the second, back presses must leave edit mode each time it is entered,
 * and only then finish the main screen. The first test goes through the server and the reader,
 * while the second seeds the shelf directly through the repository before launching.
 */
package app.framework.common.app.library

import android.content.Intent
import android.view.View
import app.framework.common.app.ScreenTest
import app.framework.common.app.main.MainActivity
import app.framework.common.app.reader.ReaderActivity
import com.tibok.app.R
import driver.Touch
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.ApiServer

class LibraryTest : ScreenTest() {
    /**
     * This gives the book ids on the server's shelf for READER only, in the order of the server's
     * list, so an empty result means READER has nothing shelved.
     */
    private fun serverShelf() = ApiServer.data.list("shelf").filter { it["user_id"] == READER }.map { it["book_id"] }

    @Test
    fun bookAddedFromTheReaderIsShelvedAndALongPressDeleteTakesItOff() {
        signIn()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java,
            Intent(app, ReaderActivity::class.java).putExtra("book_id", "10003").putExtra("chapter_id", "0")).setup()
        val like = reader.get().findViewById<View>(R.id.reader_like_indicator)
        waitFor { like.takeIf { it.isShown } }.performClick()
        // The indicator turning GONE marks the add as finished. Only after that is the server's
        // shelf expected to equal exactly the single id 10003.
        waitFor { like.takeIf { it.visibility == View.GONE } }
        assertEquals(listOf(10003), serverShelf())
        reader.pause().stop().destroy()

        val main = launch(MainActivity::class.java)
        val row = viewWithText("Moonlit Contract")
        Touch.longPress(row)
        Touch.tap(row)
        main.findViewById<View>(R.id.select_delete).performClick()
        waitFor { shownView(R.id.dialog_library_delete) }.performClick()
        waitFor { shown().takeIf { "Moonlit Contract" !in it } }
        // the shelf push takes it off the server's too
        waitFor { serverShelf().takeIf { it.isEmpty() } }
    }

    @Test
    fun backLeavesEditModeEachTimeAndThenTheMainScreen() {
        // blockingAwait finishes the add before MainActivity is built, so the row can be found by
        // its title.
        RepositoryProvider.getBookShelfRepo().addToDefaultLibrary(10003).blockingAwait()
        val main = launch(MainActivity::class.java)
        Touch.longPress(viewWithText("Moonlit Contract"))
        waitFor { shownView(R.id.select_delete) }
        // This first back press should only close edit mode, which the following wait confirms by
        // finding the like_edit button shown again.
        main.onBackPressedDispatcher.onBackPressed()
        // the edit button brings edit mode back, and back leaves it again
        waitFor { shownView(R.id.like_edit) }.performClick()
        waitFor { shownView(R.id.select_delete) }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { shownView(R.id.like_edit) }
        // out of edit mode, back leaves the main screen
        main.onBackPressedDispatcher.onBackPressed()
        // Only the third back press, made outside edit mode, is expected to mark the activity as
        // finishing.
        assertEquals("back out of edit mode leaves the main screen", true, main.isFinishing)
    }
}
