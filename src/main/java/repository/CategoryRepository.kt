/*
 * Declares three paged lookups, each taking an offset and emitting one list. Two of them also take
 * a book id, and the batch lookup also takes a batch id.
 */
package repository

import bc.CostBook
import io.reactivex.Single
import model.ChapterSubscribeRecord

/** The user's unlock records (com.elritix.data.CategoryDataRepository). */
interface CategoryRepository {
    fun getCostBooks(offset: Int): Single<List<CostBook>>
    fun getChapterSubscribeRecords(bookId: Int, offset: Int): Single<List<ChapterSubscribeRecord>>
    fun getBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<ChapterSubscribeRecord>>
}
