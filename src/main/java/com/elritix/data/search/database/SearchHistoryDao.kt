/*
 * Room access to the search_keyword_history table. Inserts append rows, reads group the rows by
 * keyword, and deletes remove every row of one keyword or the whole table.
 */
package com.elritix.data.search.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.SearchKeyword
import io.reactivex.Flowable

/** The searched keywords. */
@Dao
interface SearchHistoryDao {
    /**
     * Repeated keywords are folded by the group by in getKeywords, which orders them by their
     * latest row.
     */
    @Insert
    fun insert(keyword: SearchKeyword)

    /** The newest distinct keywords, at most limit of them. */
    @Query("select keyword from search_keyword_history group by keyword order by max(id) desc limit :limit")
    fun getKeywords(limit: Int): Flowable<List<String>>

    /**
     * Removes all rows for that keyword. Room then re-emits any open getKeywords Flowable.
     */
    @Query("delete from `search_keyword_history` where keyword=:keyword")
    fun delete(keyword: String)

    @Query("delete from `search_keyword_history`")
    fun deleteAll()
}
