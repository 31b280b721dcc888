/*
 * Tests the book repository against the test server. It covers book and catalog reads, fallback to
 * stored copies when the server fails, buying a locked chapter, the reading position's round trip
 * through the cloud, and chapter downloads. signIn and READER come from the shelf repository test.
 * Where a test buys, it signs in first, so the purchase is charged to that reader's server record.
 */
package com.elritix.data

import app.model.ReadRecord
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.BookShelfDataRepositoryTest.Companion.READER
import com.elritix.data.BookShelfDataRepositoryTest.Companion.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class BookDataRepositoryTest {
    private val store = DataTest.coreStore()
    private val books = BookDataRepository(store)

    @Test
    fun bookAndItsCatalogAreRead() {
        val book = books.getBook(10001, false).blockingGet()
        assertEquals("The Lantern Keeper" to "Mara Quill", book.name to book.authorName)

        val catalog = books.getBookDetail(10001, false).blockingGet()
        assertEquals((1..6).map { "Chapter $it" }, catalog.map { it.title })
        // only the last chapter is locked
        assertEquals(listOf(0, 0, 0, 0, 0, 1), catalog.map { it.price })
    }

    @Test
    fun storedBookAndCatalogServeWhenTheServerFails() {
        books.getBook(10001, false).blockingGet()
        books.getBookDetail(10001, false).blockingGet()
        // Both books are removed from the server, so any server read of them fails. Book 10002 was
        // never read, so it has no stored copy.
        ApiServer.data.list("books").removeAll { it["id"] == 10001 || it["id"] == 10002 }

        // These reads succeed only from what the first two calls stored.
        assertEquals("The Lantern Keeper", books.getBook(10001, true).blockingGet().name)
        assertEquals(6, books.loadChapterList(10001, 0, true, false, false, true).blockingGet().size)
        // a book never stored has nothing to fall back on
        val error = books.getBook(10002, true).test().await().errors().single()
        // The server's 404 reaches the caller as the code of a ResolvedErrorException.
        assertEquals(404, (error as ResolvedErrorException).code)
    }

    @Test
    fun subscribedChapterIsPaidAndUnlocked() {
        signIn(store)
        books.subscribeChapters(intArrayOf(50006), 10001).blockingAwait()

        // 170 is the reader's coin balance on the server after the purchase.
        assertEquals(170, ApiServer.data.userByToken("token-1001")!!["coin"])
        assertEquals(listOf(50006), books.getSubscriptionChapterIds(10001).blockingGet().chapterIds)
        // On refetch the last chapter's price is 0, which shows the bought chapter is unlocked.
        assertEquals(0, books.getBookDetail(10001, true).blockingGet().last().price)
    }

    @Test
    fun readPositionSentToTheCloudComesBackWithTheHistoryPull() {
        signIn(store)
        val library = store.database.db.database.libraryDao()
        // A local record for book 10002 at chapter 50009, position 120, for the signed-in reader.
        library.insert(ReadRecord(10002, 50009, 120, 2, "Chapter 3", 1765100000, uid = READER))
        books.syncBookRecord(10002).blockingAwait()
        // The local record is deleted, so the pull is the only way it can come back.
        books.deleteBookRecord(10002)

        // The pull returns the ids of the books whose history it restored.
        assertEquals(listOf(10002), books.pullCloudHistory(20, "0", null).blockingGet())
        val record = library.getReadRecord(10002, READER)!!
        assertEquals(listOf(50009, 120), listOf(record.chapterId, record.chapterPosition))
        assertEquals("Chapter 3", record.chapterTitle)
    }

    @Test
    fun chapterTextComesWithItsNeighboursAndALockedChapterWithout() {
        val first = books.downloadChapter(10001, 50001).blockingGet()
        assertEquals("Chapter 1", first.title)
        assertEquals(true, first.content.startsWith("The Lantern Keeper, chapter 1."))
        // The first chapter has no previous chapter, and its next one is 50002.
        assertEquals(listOf(null, 50002), listOf(first.prevChapter?.id, first.nextChapter?.id))

        // the last chapter is locked: no text until the reader buys it
        val locked = books.downloadChapter(10001, 50006).blockingGet()
        // Before purchase, the locked chapter comes back with vip 1 and empty content.
        assertEquals(1 to "", locked.vip to locked.content)
        signIn(store)
        books.subscribeChapters(intArrayOf(50006), 10001).blockingAwait()
        val bought = books.downloadChapter(10001, 50006, true).blockingGet()
        assertEquals(0, bought.vip)
        assertEquals(true, bought.content.isNotEmpty())
    }
}
