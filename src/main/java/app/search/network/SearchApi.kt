/*
 * Retrofit builds the implementation of this interface from its annotations. GET methods send
 * their arguments as query parameters, and POST methods serialize a request model as the body. The
 * three book searches at the end all return the same paged type, PaginationModel<SearchBookModel>,
 * so callers can page through them the same way.
 */
package app.search.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.PlaceholderListModel
import com.elritix.data.search.network.model.SameAuthorBooksModel
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.search.network.model.SearchHotBookModel
import com.elritix.data.search.network.model.SearchHotModel
import com.elritix.data.search.network.model.request.SearchByBookNameModel
import com.elritix.data.search.network.model.request.SearchModel
import com.elritix.data.search.network.model.request.TagsSearchModel

import io.reactivex.Single

/**
 * Each call returns a Single wrapping the decoded response. Paths are relative to the client's base
 * URL.
 */
interface SearchApi {
    /**
     *  同一作者的书
     */
    @GET("v1/search.same_author")
    fun getSameAuthorBooks(
        @Query("book_id") bookId: Int,
        @Query("is_get_current_book") isGetCurrentBook: Int,
    ): Single<List<SearchBookModel>>

    /**
     * The response body is decoded as a bare array of keyword strings, with no wrapper model.
     */
    @GET("v1/search.hot_keyword")
    fun getHotKeywords(
        @Query("section") section: Int,
    ): Single<Array<String>>

    @GET("v1/hotsearch.words")
    fun getHotWords(): Single<SearchHotModel>

    /**
     * The Kotlin parameter is named sex but is sent as the "section" query parameter. Because it
     * is nullable, Retrofit leaves the parameter out of the URL when it is null.
     */
    @GET("v1/hotsearch.book")
    fun getHotBooks(
        @Query("section") sex: Int?,
    ): Single<SearchHotBookModel>

    /**
     * This takes the same SearchModel body as searchMulti, so a single filter model can drive both
     * the filter options and the search itself.
     */
    @POST("v1/search.filters")
    fun getSearchFilters(
        @Body model: SearchModel,
    ): Single<SearchFilterModel>

    /**
     *  获取搜索的placeholder 接口
     */
    @GET("v1/search.placeholder_list")
    fun getPlaceholderList(
        @Query("section") section: Int,
        @Query("num") num: Int,
    ): Single<PlaceholderListModel>

    @GET("v1/search.same_author_new")
    fun getSameAuthorBooksNew(
        @Query("book_id") bookId: Int,
    ): Single<SameAuthorBooksModel>

    /**
     * The three searches below differ only in path and request model, so a change to the paging
     * shape affects all three.
     */
    @POST("v1/search.book_tags")
    fun searchBookTags(
        @Body model: TagsSearchModel,
    ): Single<PaginationModel<SearchBookModel>>

    @POST("v1/search.book_name")
    fun searchBookName(
        @Body model: SearchByBookNameModel,
    ): Single<PaginationModel<SearchBookModel>>

    @POST("v1/search.multi")
    fun searchMulti(
        @Body model: SearchModel,
    ): Single<PaginationModel<SearchBookModel>>
}
