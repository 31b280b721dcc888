package app.framework.common.app.genre

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.AppTests.install
import app.framework.common.app.AppTests.tap
import app.framework.common.app.AppTests.texts
import app.framework.common.app.AppTests.views
import app.framework.common.app.AppTests.waitFor
import app.framework.common.app.genre.more.GenreMoreActivity
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItem
import app.framework.common.app.ranking.RankingActivity
import androidx.fragment.app.FragmentActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiError
import server.ApiServer
import server.Routes

@RunWith(RobolectricTestRunner::class)
class GenreAndRankingTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    @Before
    fun fresh() = install()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun FragmentActivity.shown() = texts(window.decorView)

    /** The book names a genre page lists, once it has loaded. */
    private fun FragmentActivity.books() = waitFor {
        // Only shown name views count; takeIf on a non-empty list keeps waitFor polling until the
        // first page has loaded.
        views(window.decorView).filter { it.id == R.id.genre_item_book_name && it.isShown }
            .map { (it as TextView).text.toString() }.takeIf { it.isNotEmpty() }
    }

    /** A route of the app as a link inside it opens it. */
    private fun route(path: String) = Intent("elritix.intent.action.NAVIGATION", Uri.parse("readerapp://navigation$path"))
        .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.packageName)

    @Test
    fun aGenreOrATagOfTheGenrePageListsItsBooks() {
        val genres = Robolectric.buildActivity(GenreActivity::class.java).setup().get()
        // Robolectric records the activity the tap starts without starting it, so the test builds
        // it from the recorded intent.
        fun open(name: String): FragmentActivity {
            tap(genres.window.decorView, name)
            return Robolectric.buildActivity(GenreMoreActivity::class.java, shadowOf(genres).nextStartedActivity).setup().get()
        }
        assertEquals(listOf("The Lantern Keeper", "The Ninth Gate"), open("Fantasy").books())
        // the tags are further down the page; its top row scrolls to them
        tap(genres.window.decorView, "Tags")
        assertEquals(listOf("The Lantern Keeper", "Starfall Academy"), open("magic").books())

        // the route of a genre lists it too
        val target = route("/genre/5")
        // resolveActivity checks that the link's intent matches GenreMoreActivity's filter before
        // the activity is built with it directly.
        assertEquals(GenreMoreActivity::class.java.name, target.resolveActivity(app.packageManager).className)
        val romance = Robolectric.buildActivity(GenreMoreActivity::class.java, target).setup().get()
        // Only the first two books are compared.
        assertEquals(listOf("Moonlit Contract", "Snow in Avalon"), romance.books().take(2))
        // The genre's name appears among the shown texts only after the page has loaded.
        waitFor { romance.shown().takeIf { "Romance" in it } }
    }

    @Test
    fun theRankingRouteOpensTheRankingsWithTheirTabs() {
        val target = route("/ranking")
        assertEquals(RankingActivity::class.java.name, target.resolveActivity(app.packageManager).className)
        // A path with a ranking id resolves to the same activity.
        assertEquals(RankingActivity::class.java.name, route("/ranking/12").resolveActivity(app.packageManager).className)
        val rankings = Robolectric.buildActivity(RankingActivity::class.java, target).setup().get()
        // the first group's rankings, the first one's books: the most read first
        val mostRead = ApiServer.data.list("books").maxBy { it["total_pv"] as Int }["name"] as String
        waitFor { rankings.shown().takeIf { it.containsAll(listOf("Popular", "New", "Most read", "Top rated", mostRead)) } }
    }

    @Test
    fun tappingTheFailedFooterOfARankingLoadsItAgain() {
        // sixteen books: a full first page, and one more on the second
        val books = ApiServer.data.list("books")
        // Copies the first four books with ids 9001 to 9004 and names "Reprint 1" to "Reprint 4",
        // giving the sixteen books the comment above counts on.
        books.take(4).forEachIndexed { i, b -> books.add(b.toMutableMap().apply { put("id", 9001 + i); put("name", "Reprint ${i + 1}") }) }
        val rankings = Robolectric.buildActivity(RankingActivity::class.java, route("/ranking")).setup().get()
        val list = rankings.findViewById<RecyclerView>(R.id.ranking_fragment_list)
        // Waits for at least 15 items, the full first page, before the next page is forced to
        // fail.
        waitFor { list.adapter?.itemCount?.takeIf { it >= 15 } }
        fun footer() = views(list).firstOrNull { it.id == R.id.tv_load_failed && it.isShown }
        try {
            // the second page fails
            ApiServer.route("v1/bookRank2.book_list") { throw ApiError(500, "The server is busy.", 500) }
            // null.also scrolls 400 px and returns null, so each poll scrolls further until the
            // footer shows.
            waitFor { footer() ?: null.also { list.scrollBy(0, 400) } }
        } finally {
            // The routes are restored in finally, so the failing handler does not outlast this
            // step even if the wait times out.
            Routes.registerAll()
        }
        // a tap on the footer
        generateSequence(footer()) { it.parent as? View }.first { it is LoadMoreFailedItem }.performClick()
        // The wait ends only when the adapter holds exactly 15 items and the failed footer is
        // gone.
        waitFor { list.adapter?.itemCount?.takeIf { it == 15 && footer() == null } }
    }
}
