/*
 * Declares the search lookups: filter options by keyword or by options, hot books, paged book
 * searches and a search by name. Each is a one-shot Single, while the search history is a Flowable
 * that can emit again.
 */
package source

import app.model2.SearchFilter
import app.model2.SearchHotBook
import app.model2.SearchResult
import io.reactivex.Flowable
import io.reactivex.Single

/** The search screens' view of SearchDataRepository. */
interface SearchDataSource {
    fun searchFilterByKeyword(page: Int, keyword: String): Single<SearchFilter>

    fun searchFilterWithOptions(
        page: Int,
        useAllAuthors: Boolean,
        orderInt: String?,
        categoryId: String?,
        author: String?
    ): Single<SearchFilter>

    fun searchHotBook(): Single<SearchHotBook>

    /**
     * Every filter except keyword and page is nullable, so a caller passes null for each filter it
     * leaves unset.
     */
    fun searchBook(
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
    ): Single<SearchResult>

    fun searchBookFirstPage(author: String?, orderInt: String?): Single<SearchResult>

    fun searchBookByName(bookName: String): Single<SearchResult>

    /** The newest distinct searched keywords, at most limit of them. */
    fun searchHistory(limit: Int): Flowable<List<String>>
}
