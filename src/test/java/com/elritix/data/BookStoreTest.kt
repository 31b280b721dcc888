/*
 * Runs StoreDataRepository, RecommendRepository and RankDataRepository against ApiServer's reset
 * data and checks the names, order and paging that each call returns. JUnit builds a new instance
 * for each test, so every test gets a fresh CoreStore from DataTest and freshly reset server data.
 * Tests that depend on the reader's section store it under the KvStore key "section" before
 * calling. Blocks hold their books as Any, which names() casts to app.model2.Book.
 */
package com.elritix.data

import app.model2.Book
import com.elritix.data.cache.KvStore
import model.PersonalizedBoard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The book store's jobs through the real repositories against the API stand-in: what each screen or worker gets. */
@RunWith(RobolectricTestRunner::class)
class BookStoreTest {
    private val store = DataTest.coreStore()
    private val shop = StoreDataRepository(store)
    private val recommend = RecommendRepository(store)

    /**
     * Any item that is not an app.model2.Book fails the test with a ClassCastException.
     */
    private fun names(books: List<Any>) = books.map { (it as Book).name }

    @Test
    fun homeFeedShowsTheBlocksOfTheSection() {
        // Only the first emission of the feed is checked.
        val feed = shop.getNewTypeStoreRecommend(1, false, 0).blockingFirst()

        assertEquals(listOf("Editor's picks", "Top rated", "Weekly deals"), feed.map { it.name })
        assertEquals(listOf("The Ninth Gate", "The Lantern Keeper", "The Quiet Detective"), names(feed[0].books))
    }

    @Test
    fun discoverChannelsAreThoseOfTheChosenSection() {
        // With section 2 stored, getChannelList returns only Romance and Fantasy. In
        // StoreCacheTest, with no section stored, the same call lists five channels.
        KvStore.get().putInt(2, "section")

        assertEquals(listOf("Romance", "Fantasy"), shop.getChannelList(false).blockingFirst().list.map { it.name })
    }

    @Test
    fun channelPageRanksTheBooksOfItsGenre() {
        // Channel "201" is named Romance. Its first item ranks four books, and its second item
        // starts with Hidden Heiress.
        val page = shop.getChannelRecommend("201", null).blockingGet()

        assertEquals("Romance", page.name)
        assertEquals(listOf("Snow in Avalon", "Wolf King's Bride", "Moonlit Contract", "Second Bloom"), names(page.items[0].books))
        assertEquals("Hidden Heiress", page.items[1].books[0].name)
    }

    @Test
    fun subRecommendSplitsABlockByGenre() {
        // The block comes back as one item per genre, in the asserted order; the second genre
        // holds a single book.
        val sub = shop.getSubRecommend(11, 2).blockingGet()

        assertEquals(listOf("Romance", "Fantasy"), sub.items.map { it.name })
        assertEquals(listOf("Starfall Academy"), names(sub.items[1].books))
    }

    @Test
    fun discountListContinuesAfterTheLastBookShown() {
        // The first call, given 0, returns all five deals with nextId 0. The second call passes
        // book id 10011 and gets only the two books listed after it.
        val deals = shop.getDiscountList(3, 0).blockingGet()
        assertEquals(5, deals.books.size)
        assertEquals(0, deals.nextId)

        assertEquals(listOf("The Lantern Keeper", "The Quiet Detective"), names(shop.getDiscountList(3, 10011).blockingGet().books))
    }

    @Test
    fun moreOfABlockListsAllItsBooks() {
        // The "more" page for block "2" carries the block's title and all six of its books.
        val more = recommend.getBookStoreMore("2", 0, 1).blockingGet()

        assertEquals("Top rated", more.name)
        assertEquals(6, more.books.size)
    }

    @Test
    fun genresOfTheSectionComeWithTheirBooksTags() {
        // The first group lists the section's genres. The second lists tags, and only its first
        // four are checked.
        val groups = recommend.getNewGenre(2).blockingFirst().list

        assertEquals(listOf("Romance", "Fantasy"), groups[0].list.map { it.name })
        assertEquals(listOf("ceo", "contract", "court", "winter"), groups[1].list.take(4).map { it.name })
    }

    @Test
    fun endPageOffersTheMostSimilarBookWithItsFirstChapter() {
        // The offer for book 10001 comes with its keywords and exactly one chapter, whose content
        // starts with the asserted line.
        val next = recommend.getEndPageBooks(10001, 1, 1).blockingGet()

        assertEquals("The Ninth Gate", next.name)
        assertEquals(listOf("cultivation", "sect"), next.keywords)
        assertEquals(1, next.chapters.size)
        assertEquals("The Ninth Gate, chapter 1.", next.chapters[0].content.lines()[0])
    }

    @Test
    fun rankingTabsAndAPageOfARanking() {
        val rank = RankDataRepository(store)
        assertEquals(listOf("Popular", "New"), rank.listRankingTabWithCache2(1).blockingFirst().list.map { it.rankTypeTitle })

        // The second page holds two books ranked 3 and 4, so ranks carry on from the first page
        // instead of restarting at 1.
        val page2 = rank.listRankingBook2(2, 2, 1, "11").blockingGet()
        assertEquals("Most read", page2.title)
        assertEquals(listOf("Circuit Saints" to 3, "The Ninth Gate" to 4), page2.list.map { it.name to it.rank })
    }

    @Test
    fun searchHintsAreTheMostReadBooks() {
        val hint = recommend.getRecommend("search_hint", null, 3).blockingGet()

        assertEquals(listOf("Hidden Heiress", "Last Orbit", "Wolf King's Bride"), names(hint.books))
    }

    @Test
    fun starterShelfHoldsTheRecommendedBooksOfTheSection() {
        KvStore.get().putInt(1, "section")
        // No user is signed in, so the starter shelf is read below under user id 0.
        recommend.initBookshelf().blockingAwait()

        val shelf = store.database.db.database.bookShelfDao().getBookShelf(0).blockingFirst()
        assertEquals(setOf("The Ninth Gate", "The Lantern Keeper"), shelf.map { it.shelfEntity.name }.toSet())
    }

    @Test
    fun personalBooksShownOnceAreNotOfferedAgain() {
        // Flattens the books of every board into one list of ids, in board order.
        val first = shop.personalizedBookList(1, true, 1L, "t1", "").blockingFirst().list.flatMap { (it as PersonalizedBoard).board!!.books }.map { it.id }
        assertEquals(listOf(10004, 10008, 10002, 10001, 10006, 10011), first)

        // Marks 10004 and 10008 as shown. The next list leaves out exactly those two and keeps the
        // order of the other four.
        shop.exposePersonalBooks(intArrayOf(10004, 10008), 2L, "t2").blockingAwait()

        val next = shop.personalizedBookList(1, true, 3L, "t3", "").blockingFirst().list.flatMap { (it as PersonalizedBoard).board!!.books }.map { it.id }
        assertEquals(listOf(10002, 10001, 10006, 10011), next)
    }
}
