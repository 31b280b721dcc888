/*
 * Each method takes a Single from the API, passes it through applyTransform, and maps every
 * element of the returned list to a domain object. The only state is coreStore.
 */
package com.elritix.data

import app.model2.BookCover
import app.model2.CostDetail
import bc.CostBook
import com.elritix.common.transform.applyTransform
import io.reactivex.Single
import model.ChapterSubscribeRecord
import repository.CategoryRepository

/**
 * The user's unlock records: the books unlocked, the unlocks of one book, and the chapters of one
 * batch unlock. Each asks for one page from offset on.
 */
class CategoryDataRepository(val coreStore: CoreStore) : CategoryRepository {

    /**
     * The page size is fixed at PAGE_SIZE, so each call asks for 20 records from offset on.
     */
    override fun getCostBooks(offset: Int): Single<List<CostBook>> =
        coreStore.network.api.getCostList(offset, PAGE_SIZE)
            .applyTransform()
            .map { list ->
                list.map {
                    // A null cover gives a null BookCover rather than an error.
                    CostBook(
                        it.bookId, it.bookName, it.cover?.let { cover -> BookCover(cover.url, cover.id) },
                        it.entireSubscription, it.costNum, it.coinCost, it.bonusCost, it.time
                    )
                }
            }

    /**
     * This call also sends PAGE_SIZE, and each record's batch flag comes from the response.
     */
    override fun getChapterSubscribeRecords(bookId: Int, offset: Int): Single<List<ChapterSubscribeRecord>> =
        coreStore.network.api.getCostDetail(bookId, offset, PAGE_SIZE)
            .applyTransform()
            .map { list ->
                list.map {
                    CostDetail(
                        it.id, it.bookId, it.chapterId, it.coin, it.premium, it.costTime, it.discountCoin,
                        it.chapterTitle, it.batch
                    )
                }
            }

    /**
     * Only offset is sent here, with no page size.
     */
    override fun getBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<ChapterSubscribeRecord>> =
        coreStore.network.api.getBatchDetail(bookId, batchId, offset)
            .applyTransform()
            .map { list ->
                list.map {
                    // The batch flag is set to false for every record.
                    CostDetail(
                        it.id, it.bookId, it.chapterId, it.coin, it.premium, it.costTime, it.discountCoin,
                        it.chapterTitle, false
                    )
                }
            }

    private companion object {
        /**
         * Only getCostBooks and getChapterSubscribeRecords use this.
         */
        const val PAGE_SIZE = 20
    }
}
