package com.elritix.data.search

import app.search.network.SearchApi
import app.framework.common.app.payment.log.applyTransform
import androidx.work.impl.model.c_2
import com.google.common.reflect.w_2
import com.elritix.data.search.network.model.request.SearchByBookNameModel
import com.elritix.data.search.network.model.request.SearchModel
import io.reactivex.internal.operators.single.f_2
import java.util.concurrent.TimeUnit
import preference.SexPreference
import source.SearchDataSource

/**
 * Every call reads the cached preference when it runs, so a changed preference applies from the
 * next request on.
 */
class SearchDataRepository(private val store: w_2) : SearchDataSource {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val cacheDuration = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    override fun searchFilterByKeyword(
        page: Int,
        keyword: String
    ): f_2<*, *> {
        val sex = (store.d as SexPreference).getCachedInt()
        // A cached value of 1 or 2 sends both 1 and 2 as excludeSexs, and any other value is sent
        // alone, e.g. 0 gives [0].
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf((store.d as SexPreference).getCachedInt())
        }
        val network =
            ((store.e as c_2).e_3 as SearchApi).getSearchFilters(
                SearchModel(
                    page,
                    keyword = keyword,
                    authorId = "1,2,7",
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(searchFilterMapping1)
        return network
    }

    override fun searchFilterWithOptions(
        page: Int,
        useAllAuthors: Boolean,
        orderInt: String?,
        categoryId: String?,
        author: String?
    ): f_2<*, *> {
        val sex = (store.d as SexPreference).getCachedInt()
        // With useAllAuthors, a given author wins, and a null author falls back to the cached
        // value as text, e.g. 2 gives "2". Without the flag, no author filter is sent, even if
        // author is set.
        val authorId = if (useAllAuthors) {
            if (author != null) author else sex.toString()
        } else {
            null
        }
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf((store.d as SexPreference).getCachedInt())
        }
        val network =
            ((store.e as c_2).e_3 as SearchApi).getSearchFilters(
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
                .map(searchFilterMapping2)
        return network
    }

    override fun searchHotBook(): f_2<*, *> {
        return ((store.e as c_2).e_3 as SearchApi)
            .getHotBooks(sex = (store.d as SexPreference).getCachedInt())
            .applyTransform()
            .map(searchHotBookMapping1)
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
    ): f_2<*, *> {
        val sex = (store.d as SexPreference).getCachedInt()
        // The cached value is used only when switchAuthor is true and author is null or empty.
        // Otherwise author passes through as is, including an empty string.
        val authorId = if (switchAuthor == true && (author.isNullOrEmpty())) sex.toString() else author

        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf((store.d as SexPreference).getCachedInt())
        }

        // sex is sent as null here, so the cached preference reaches this request only through
        // excludeSexs.
        val network =
            ((store.e as c_2).e_3 as SearchApi).searchMulti(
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
                .map(searchBookMapping1)
        return network
    }

    override fun searchBookFirstPage(author: String?, orderInt: String?): f_2<*, *> {
        val sex = (store.d as SexPreference).getCachedInt()
        val sourceIds = when (sex) {
            1, 2 -> intArrayOf(1, 2)
            else -> intArrayOf((store.d as SexPreference).getCachedInt())
        }
        // The first page is fixed at page 0 with 12 results, with no keyword.
        val network =
            ((store.e as c_2).e_3 as SearchApi).searchMulti(
                SearchModel(
                    0,
                    limitNum = 12,
                    authorId = author,
                    orderCol = orderInt,
                    excludeSexs = sourceIds
                )
            )
                .applyTransform()
                .map(searchBookMapping4)
        return network
    }

    override fun searchBookByName(bookName: String): f_2<*, *> {
        // Unlike the other searches, the cached value goes in sex and no excludeSexs is sent.
        return ((store.e as c_2).e_3 as SearchApi)
            .searchBookName(
                SearchByBookNameModel(
                    0,
                    keyword = bookName,
                    sex = (store.d as SexPreference).getCachedInt()
                )
            )
            .applyTransform()
            .map(searchBookByNameMapping1)
    }
}
