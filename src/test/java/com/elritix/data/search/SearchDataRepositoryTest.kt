/*
 * Runs SearchDataRepository over a SearchStore that shares the CoreStore's network client, so it
 * reaches the same freshly reset server, but keeps its own database, closed after each test.
 * Results for name suggestions, hot books and author-less searches depend on the section stored
 * under the KvStore key "section". Other tests cover keyword sorting and paging, filter options
 * and the newest-first history.
 */
package com.elritix.data.search

import app.model2.SearchResult
import com.elritix.data.DataTest
import com.elritix.data.cache.KvStore
import entity.SearchKeyword
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search jobs through SearchDataRepository against the API stand-in, and the section rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class SearchDataRepositoryTest {
    private val core = DataTest.coreStore()
    private val store = SearchStore(RuntimeEnvironment.getApplication(), core.network.client)
    private val repo = SearchDataRepository(store)

    @After
    fun close() = store.database.close()

    private fun names(result: SearchResult) = result.books.map { it.name }

    private fun readerSection(section: Int) = KvStore.get().putInt(section, "section")

    @Test
    fun keywordSearchIsSortedAndPaged() {
        val magic = repo.searchBook("magic", 0, null, null, null, "1,2,7", true, "score", null, null).blockingGet()
        assertEquals(listOf("Starfall Academy", "The Lantern Keeper"), names(magic))
        assertEquals(1, magic.nextOffset)

        val first = repo.searchBook("", 0, null, null, null, "1,2,7", true, null, null, null).blockingGet()
        // An empty keyword matches all 12 books. Pages hold 10, so page 0 has 10 books, page 1 has
        // the remaining 2, and nextOffset counts pages rather than books.
        assertEquals(12, first.total)
        assertEquals(10, first.books.size)
        assertEquals(1, first.nextOffset)
        val second = repo.searchBook("", 1, null, null, null, "1,2,7", true, null, null, null).blockingGet()
        assertEquals(listOf("Last Orbit", "Hidden Heiress"), names(second))
        assertEquals(2, second.nextOffset)
        // Only a page past the end has no next page.
        val third = repo.searchBook("", 2, null, null, null, "1,2,7", true, null, null, null).blockingGet()
        assertEquals(0, third.books.size)
        // Page 1 still reported next offset 2; only the empty page 2 answers -1.
        assertEquals(-1, third.nextOffset)
    }

    @Test
    fun filterOptionsComeFromTheKeywordsResults() {
        val filter = repo.searchFilterByKeyword(0, "sci-fi").blockingGet()
        // The filter options come from the "sci-fi" results: their tags in alphabetical order, and
        // Ongoing as the only status.
        assertEquals(listOf("ai", "city", "space", "survival"), filter.tags.map { it.name })
        assertEquals(listOf("Ongoing"), filter.status.map { it.name })
        assertEquals("total_pv", filter.sort[0].type)
    }

    @Test
    fun bookNameSuggestionsKeepToTheReadersSection() {
        // With no section stored, "st" suggests Last Orbit; once section 2 is stored it suggests
        // Starfall Academy.
        assertEquals(listOf("Last Orbit"), names(repo.searchBookByName("st").blockingGet()))
        readerSection(2)
        assertEquals(listOf("Starfall Academy"), names(repo.searchBookByName("st").blockingGet()))
    }

    @Test
    fun homeFirstPageListsASectionInTheGivenOrder() {
        val page = repo.searchBookFirstPage("2", "total_pv").blockingGet()
        // Section "2" holds 6 books, so the whole list fits on the first page.
        assertEquals(6, page.books.size)
        assertEquals(listOf("Hidden Heiress", "Wolf King's Bride"), names(page).take(2))
        assertEquals(1, page.nextOffset)
    }

    @Test
    fun hotBooksAreTheReadersSectionsMostRead() {
        val hot = repo.searchHotBook().blockingGet()
        assertEquals("Hot reads for him", hot.title)
        assertEquals("Last Orbit", hot.books[0].name)
        // No section is stored, and every hot book comes from section 1.
        assertTrue(hot.books.all { it.sectionId == 1 })
    }

    @Test
    fun historyListsTheNewestDistinctKeywords() {
        // The inserts run on an io thread, off the test thread, and blockingAwait holds the test
        // until they finish.
        Completable.fromAction {
            for (word in listOf("wolf", "moon", "wolf", "ship")) store.database.searchHistoryDao().insert(SearchKeyword().apply { keyword = word })
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // Inserted wolf, moon, wolf, ship: newest distinct first gives ship, wolf, moon, and the
        // limit of 2 keeps ship and wolf.
        assertEquals(listOf("ship", "wolf"), repo.searchHistory(2).blockingFirst())
    }

    /** With switchAuthor and no author, the reader's section filters the search; otherwise none does. */
    @Test
    fun switchAuthorWithoutAuthorSearchesTheReadersSection() {
        readerSection(2)
        val own = repo.searchBook("", 0, null, null, null, null, true, null, null, null).blockingGet()
        // In section 2, 6 of the 12 books match; with switchAuthor false the same search counts
        // all 12.
        assertEquals(6, own.total)
        assertTrue(own.books.all { it.sectionId == 2 })
        assertEquals(12, repo.searchBook("", 0, null, null, null, null, false, null, null, null).blockingGet().total)
    }
}
