/*
 * Sends search requests to store.api and maps each reply into app.model2 search types; search
 * history is read from store.database instead. Most methods first read store.getCachedInt() and
 * use it to build an author id, a sex value or the excludeSexs array sent in the request model.
 * Each reply goes through applyTransform and then a mapper for that endpoint, except
 * requestOtherBooks, which uses SingleErrorResolver and AuthorOtherBooksTransform. The cached int
 * is read when a method is called, so a later change in the store does not alter a Single that was
 * already built.
 */
package com.elritix.data.search

import app.model2.SearchFilter
import app.model2.SearchHotBook
import app.model2.SearchBook
import app.model2.SearchResult
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.AuthorOtherBooksTransform
import com.elritix.common.transform.applyTransform
import com.elritix.data.SearchBookByNameResultMapper
import com.elritix.data.SearchBookResultMapper
import com.elritix.data.SearchBookResultMapper2
import com.elritix.data.SearchFilterMapper
import com.elritix.data.SearchHotBookMapper
import com.elritix.data.search.network.model.request.SearchByBookNameModel
import com.elritix.data.search.network.model.request.SearchModel
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import source.SearchDataSource

/**
 * Implements SearchDataSource over one SearchStore, which supplies both the remote api and the
 * local database.
 */
class SearchDataRepository(val store: SearchStore) : SearchDataSource {

    /** The other books of a book's author (the book itself too when isGetCurrentBook is 1). */
    fun requestOtherBooks(bookId: Int, isGetCurrentBook: Int): Single<List<SearchBook>> =
        store.api.getSameAuthorBooks(bookId, isGetCurrentBook)
            .compose(SingleErrorResolver())
            .map(AuthorOtherBooksTransform)

    /**
     * Evaluates to 86,400,000, the number of milliseconds in one day.
     */
    private val cacheDuration = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    override fun searchFilterByKeyword(
        page: Int,
        keyword: String
    ): Single<SearchFilter> {
        val sex = store.getCachedInt()
        // A cached 1 or 2 sends both 1 and 2 in excludeSexs. Any other value sends a one-element
        // array from a second getCachedInt() read, so a cache still holding 0 gives [0].
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf(store.getCachedInt())
        }
        // The fixed authorId string is sent as given, whatever the cached value is.
        val network =
            store.api.getSearchFilters(
                SearchModel(
                    page,
                    keyword = keyword,
                    authorId = "1,2,7",
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(SearchFilterMapper)
        return network
    }

    override fun searchFilterWithOptions(
        page: Int,
        useAllAuthors: Boolean,
        orderInt: String?,
        categoryId: String?,
        author: String?
    ): Single<SearchFilter> {
        val sex = store.getCachedInt()
        // The author id is null unless useAllAuthors is set. When it is set, the caller's author
        // is used, falling back to the cached int as text; for example, a null author with a
        // cached 2 gives "2".
        val authorId = if (useAllAuthors) {
            if (author != null) author else sex.toString()
        } else {
            null
        }
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf(store.getCachedInt())
        }
        val network =
            store.api.getSearchFilters(
                SearchModel(
                    page,
                    keyword = "",
                    orderCol = orderInt,
                    categoryId = categoryId,
                    statusId = null,
                    tagId = null,
                    authorId = authorId,
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(SearchFilterMapper)
        return network
    }

    override fun searchHotBook(): Single<SearchHotBook> {
        return store.api
            .getHotBooks(sex = store.getCachedInt())
            .applyTransform()
            .map(SearchHotBookMapper)
    }

    override fun searchBook(
        keyword: String,
        page: Int,
        categoryId: String?,
        statusId: String?,
        tagId: String?,
        author: String?,
        switchAuthor: Boolean?,
        orderInt: String?,
        wordBegin: Int?,
        wordEnd: Int?
    ): Single<SearchResult> {
        val sex = store.getCachedInt()
        // Only an explicit true switchAuthor with a null or empty author substitutes the cached
        // int. A null switchAuthor counts as false, so an author of "" is then sent as the empty
        // string.
        val authorId = if (switchAuthor == true && (author.isNullOrEmpty())) sex.toString() else author

        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf(store.getCachedInt())
        }

        // sex is sent as null here, so the cached value reaches this request only through authorId
        // and excludeSexs.
        val network =
            store.api.searchMulti(
                SearchModel(
                    page,
                    authorId = authorId,
                    keyword = keyword,
                    wordBegin = wordBegin,
                    wordEnd = wordEnd,
                    orderCol = orderInt,
                    sex = null,
                    categoryId = categoryId,
                    statusId = statusId,
                    tagId = tagId,
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(SearchBookResultMapper)
        return network
    }

    override fun searchBookFirstPage(author: String?, orderInt: String?): Single<SearchResult> {
        val sex = store.getCachedInt()
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf(store.getCachedInt())
        }
        // Always asks for page 0 with limitNum 12, and maps with SearchBookResultMapper2 rather
        // than the mapper searchBook uses.
        val network =
            store.api.searchMulti(
                SearchModel(
                    0,
                    limitNum = 12,
                    authorId = author,
                    orderCol = orderInt,
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(SearchBookResultMapper2)
        return network
    }

    override fun searchBookByName(bookName: String): Single<SearchResult> {
        // Sends the cached int as sex in a SearchByBookNameModel for page 0, with no excludeSexs
        // array.
        return store.api
            .searchBookName(
                SearchByBookNameModel(
                    0,
                    keyword = bookName,
                    sex = store.getCachedInt()
                )
            )
            .applyTransform()
            .map(SearchBookByNameResultMapper)
    }

    /**
     * Served from the local searchHistoryDao rather than the api; limit is passed straight to
     * getKeywords.
     */
    override fun searchHistory(limit: Int): Flowable<List<String>> =
        store.database.searchHistoryDao().getKeywords(limit)
}
