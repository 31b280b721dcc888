package app.framework.common.app.home

import android.content.Intent
import android.net.Uri
import app.framework.common.app.ScreenTest
import app.framework.common.app.home.discount.DiscountActivity
import app.framework.common.app.home.more.HomeMoreActivity
import app.framework.common.app.home.recommend.SubRecommendActivity
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.main.MainActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home feed's sub-pages, each opened by its route, list the books the server gives for it. */
class HomePagesTest : ScreenTest() {
    private fun route(path: String) = Intent("elritix.intent.action.NAVIGATION", Uri.parse("readerapp://navigation$path"))

    @Test
    fun moreListsABlocksBooks() {
        launch(HomeMoreActivity::class.java, route("/more/2"))
        // block 2, "Top rated": the best-scored book first
        waitFor { shown().takeIf { "Top rated" in it && "Snow in Avalon" in it } }
    }

    @Test
    fun subRecommendListsABlocksBooksByGenre() {
        launch(SubRecommendActivity::class.java, route("/recommend/1"))
        waitFor { shown().takeIf { "Editor's picks" in it && "Fantasy" in it && "The Ninth Gate" in it } }
    }

    @Test
    fun discountListsTheDealsBooks() {
        launch(DiscountActivity::class.java, route("/discount/zone/3"))
        waitFor { shown().takeIf { "Weekly deals" in it && "Iron Tide" in it } }
    }

    @Test
    fun tagBooksListsTheBooksWithTheTag() {
        launch(TagBookListActivity::class.java, route("/tagbooks?keyword=magic"))
        waitFor { shown().takeIf { "The Lantern Keeper" in it } }
    }

    @Test
    fun aTagOfABookRowOnTheHomeTabListsTheBooksWithThatTag() {
        val main = launch(MainActivity::class.java)
        tap(app.getString(R.string.main_nav_featured))
        // further down, the row of "The Lantern Keeper": its genre "Epic", then its tags "magic" and "quest"
        val list = waitFor { shownView(R.id.home_page_list) as RecyclerView? }
        waitFor { list.scrollBy(0, list.height); shown().takeIf { "quest" in it } }
        tap("magic")
        val tagBooks = open(next(main))
        // the list is the tapped tag's, named after it
        assertEquals("magic", waitFor { tagBooks.findViewById<Toolbar>(R.id.toolbar)?.title?.toString() })
        waitFor { shown().takeIf { "The Lantern Keeper" in it } }
    }
}
