/*
 * Checks that BookShelfDataRepository keeps the local Room shelf and the server's "shelf" rows for
 * READER in step. Adding a book writes to both sides. A push removes from the server what the
 * device dropped, and a pull refills a wiped database and uploads books that only the device
 * holds. A full shelf refuses a book before anything is stored. Every test calls signIn first, so
 * the repository calls that follow run as that reader.
 */
package com.elritix.data

import app.model.BookShelf
import app.model.UserEntity
import com.elritix.common.exception.ResolvedErrorException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class BookShelfDataRepositoryTest {
    private val store = DataTest.coreStore()
    private val shelf = BookShelfDataRepository(store)
    private val dao = store.database.db.database.bookShelfDao()

    /**
     * Takes the first emission of the DAO's shelf query for READER and returns the book ids
     * sorted, so assertions don't depend on row order.
     */
    private fun localShelf() = dao.getBookShelf(READER).blockingFirst().map { it.shelfEntity.bookId }.sorted()

    /**
     * Reads the server's raw rows, whose values are untyped, so user_id is compared as it stands
     * and book_id is cast to Int for sorting.
     */
    private fun serverShelf() = ApiServer.data.list("shelf").filter { it["user_id"] == READER }.map { it["book_id"] }.sortedBy { it as Int }

    @Test
    fun addedBookIsOnBothShelvesAndAPullBringsItBackToAFreshDatabase() {
        signIn(store)
        shelf.addToDefaultLibrary(10003).blockingAwait()
        assertEquals(listOf(10003), localShelf())
        assertEquals("Moonlit Contract", dao.getBookShelf(READER).blockingFirst().single().shelfEntity.name)
        assertEquals(listOf(10003), serverShelf())

        // the app installed anew: nothing on the device, the same account
        store.database.db.database.clearAllTables()
        // clearAllTables also removes the user row. Waiting for userId to fall back to 0 makes
        // sure the store has seen that change; otherwise the await inside signIn could pass at
        // once on the stale id 1001.
        await { store.userId == 0 }
        signIn(store)
        // The pull rebuilds the shelf row from the server's copy, including the book's name, which
        // the wiped database no longer had.
        shelf.pullCloudBookShelfAllWithResponse(0, null).blockingAwait()
        assertEquals("Moonlit Contract", dao.getBookShelf(READER).blockingFirst().single().shelfEntity.name)
    }

    @Test
    fun bookTakenOffTheShelfLeavesTheServersWithThePush() {
        signIn(store)
        shelf.addToDefaultLibrary(10003).blockingAwait()
        shelf.addToDefaultLibrary(10005).blockingAwait()
        // Removes the book only from the local database; the server still lists 10003 until the
        // push below.
        store.database.deleteBookShelf(10003, READER)

        // After the push the server matches the device: of 10003 and 10005 only 10005 remains.
        shelf.pushCloudBookShelfAllWithResponse(null).blockingAwait()
        assertEquals(listOf(10005), serverShelf())
        assertEquals(listOf(10005), localShelf())
    }

    @Test
    fun pullKeepsBooksOnlyThisDeviceHasAndSendsThemUp() {
        signIn(store)
        shelf.addToDefaultLibrary(10003).blockingAwait()
        // Fetching the book stores it in bookDao, which the getBook(10005)!! call on the next line
        // relies on.
        shelf.getBook(10005, false).blockingGet()
        // shelved on this device only
        store.database.addBookToShelf(store.database.db.database.bookDao().getBook(10005)!!, READER, "")

        // The server holds 10003 only and the device holds 10003 and 10005; the pull keeps the
        // union on both sides.
        shelf.pullCloudBookShelfAllWithResponse(0, null).blockingAwait()
        assertEquals(listOf(10003, 10005), localShelf())
        assertEquals(listOf(10003, 10005), serverShelf())
    }

    @Test
    fun fullShelfRefusesABookBeforeAnythingIsWritten() {
        signIn(store)
        // Writes 100 rows (ids 20000 to 20099) straight into the DAO, bypassing the server, so the
        // server's shelf stays empty.
        repeat(100) { dao.insert(BookShelf(userId = READER, bookId = 20000 + it, id = "${20000 + it}")) }

        // blockingGet on a Completable returns its error instead of throwing it; the refusal
        // arrives as a ResolvedErrorException with code -3.
        val error = shelf.addToDefaultLibrary(10003).blockingGet() as ResolvedErrorException
        assertEquals(-3, error.code)
        // The count is still 100 and the server is still empty, so the refusal came before any
        // write.
        assertEquals(100, dao.getBookCount(READER))
        assertEquals(emptyList<Any>(), serverShelf())
    }

    companion object {
        /** The reader of data/users.json. */
        const val READER = 1001

        fun await(condition: () -> Boolean) {
            // Polls every 10 ms for up to 5 s and returns silently on timeout; a condition that
            // never held shows up in the assertions that follow.
            val end = System.currentTimeMillis() + 5000
            while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        }

        /** Stores the reader as the signed-in user, as a login does, and waits until requests carry the token. */
        fun signIn(store: CoreStore) {
            // The saved entity carries the token "token-1001", which the wait below expects the
            // header interceptor to pick up.
            store.database.saveUser(
                UserEntity(READER, "Reader One", "", "", "reader@example.com", 1, 0, 0, 0, 0, 200, 50, 0, false, false, 6,
                    "token-1001", null, 0, 0, false)
            )
            await { store.userId == READER && store.network.client.headerInterceptor.token == "token-1001" }
        }
    }
}
