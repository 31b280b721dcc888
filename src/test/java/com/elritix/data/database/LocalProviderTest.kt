/*
 * Exercises LocalProvider on a Room database from DatabaseProvider, closed after each test. It
 * covers adding a book to the shelf twice, updating stored books according to their chapter update
 * time, and saving and observing the signed-in user. book() varies only the id, the chapter update
 * time and the last chapter id; its cover's vertical image "v.png" is what the shelf row copies.
 */
package com.elritix.data.database

import app.model.Book
import app.model.BookCoverInfo
import app.model.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalProviderTest {
    private val provider = DatabaseProvider(RuntimeEnvironment.getApplication())
    private val local = LocalProvider(provider)

    @After
    fun close() = provider.database.close()

    private fun book(id: Int, chapterUpdateTime: Long, lastChapterId: Int) = Book(
        id, "Book $id", 10, "Author", 1, BookCoverInfo("v.png", null), null, null, null, "Fantasy",
        lastChapterId, "Chapter $lastChapterId", chapterUpdateTime, 0, 0, 1, null, null, 0, 2, false,
        0, 0, null, false, 0f, null, 0, "c", 0, null, null, null, 0, 0, 0, false
    )

    @Test
    fun addedBookIsOnTheShelfOnceWithItsReadingPosition() {
        local.addBookToShelf(book(7, 100, 3), 42, "")
        // Adding the same book for the same user again leaves a single shelf row.
        local.addBookToShelf(book(7, 100, 3), 42, "")

        val shelf = provider.database.bookShelfDao().getBookShelf(42).blockingFirst()
        assertEquals(1, shelf.size)
        assertEquals("Book 7", shelf[0].shelfEntity.name)
        assertEquals("v.png", shelf[0].shelfEntity.cover?.vert)
        assertEquals(1f, shelf[0].shelfEntity.topDynamicScore)
        // no library row for the book yet
        assertEquals(null, shelf[0].chapterId)
    }

    @Test
    fun storedBooksChangeOnlyWhenTheirChaptersDo() {
        // Stores books 1 and 2 with update time 100 and last chapter 3.
        local.insertBooks(arrayListOf(book(1, 100, 3), book(2, 100, 3)), true)
        // Book 1 keeps time 100, so its new last chapter 9 is ignored: it stays at 3 and is not
        // flagged. Book 2's time moves to 200, so its last chapter becomes 4 and bookUpdateState
        // turns true.
        local.insertBooks(arrayListOf(book(1, 100, 9), book(2, 200, 4)), true)

        val dao = provider.database.bookDao()
        assertEquals(3, dao.getBook(1)!!.lastChapterId)
        assertFalse(dao.getBook(1)!!.bookUpdateState)
        assertEquals(4, dao.getBook(2)!!.lastChapterId)
        assertTrue(dao.getBook(2)!!.bookUpdateState)
    }

    @Test
    fun savedUserIsTheSignedInUser() {
        local.saveUser(
            UserEntity(
                5, "nick", "", "", "a@b.c", 1, 0, 0, 0, 0, 30, 0, 0, false, false, 1, "token", 1000, 0, 0, false
            )
        )

        // observeUser emits the current list of user rows; after deleteAll the next first emission
        // is empty.
        val users = local.observeUser().blockingFirst()
        assertEquals(5, users.single().toModel().id)
        assertTrue(users.single().toModel().emailVerify)
        provider.database.userDao().deleteAll()
        assertTrue(local.observeUser().blockingFirst().isEmpty())
    }
}
