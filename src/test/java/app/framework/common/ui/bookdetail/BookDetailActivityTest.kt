package app.framework.common.ui.bookdetail

import android.view.View
import app.framework.common.app.AppTests.route
import app.framework.common.app.AppTests.texts
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.reader.ReaderActivity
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
        ApiServer.reset()
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        RepositoryProvider.getAuthRepo().emailLogin("reader@example.com", "secret123").blockingGet()

        // the link goes through the splash and the main screen to the /novel/detail/ route
        val route = route("readerapp://deeplink/novel/detail/10001")
        assertEquals(BookDetailActivity::class.java.name, route.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)

        // the page shows the server's book
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, route).setup().get()
        val book = ApiServer.data.book(10001)
        waitFor { texts(detail.window.decorView).takeIf { book["name"] in it && "by ${book["author"]}" in it && "6 chapters · Chapter 6" in it } }

        detail.findViewById<View>(R.id.book_detail_read).performClick()
        val reader = shadowOf(detail).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertEquals("10001", reader.getStringExtra("book_id"))
    }
}
