package app.framework.common.app.home

import android.content.Intent
import android.net.Uri
import app.framework.common.app.ScreenTest
import app.framework.common.app.home.discount.DiscountActivity
import app.framework.common.app.home.more.HomeMoreActivity
import app.framework.common.app.home.recommend.SubRecommendActivity
import app.framework.common.app.home.tag.TagBookListActivity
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
}
