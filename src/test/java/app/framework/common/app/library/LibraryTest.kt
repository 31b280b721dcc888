package app.framework.common.app.library

import android.content.Intent
import android.view.View
import app.framework.common.app.ScreenTest
import app.framework.common.app.main.MainActivity
import app.framework.common.app.reader.ReaderActivity
import com.tibok.app.R
import driver.Touch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.ApiServer

class LibraryTest : ScreenTest() {
    private fun serverShelf() = ApiServer.data.list("shelf").filter { it["user_id"] == READER }.map { it["book_id"] }

    @Test
    fun bookAddedFromTheReaderIsShelvedAndALongPressDeleteTakesItOff() {
        signIn()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java,
            Intent(app, ReaderActivity::class.java).putExtra("book_id", "10003").putExtra("chapter_id", "0")).setup()
        val like = reader.get().findViewById<View>(R.id.reader_like_indicator)
        waitFor { like.takeIf { it.isShown } }.performClick()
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
}
