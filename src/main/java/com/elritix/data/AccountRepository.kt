package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.applyTransform
import com.elritix.common.transform.transform

class AccountRepository(
    val coreStore: CoreStore
) : com.elritix.data.AccountRepository {
    /**
     * The page size is fixed at 15.
     */
    override fun listPurchaseDetail(page: Int) = coreStore.network.api.listPurchaseDetail(page, 15)
        .applyTransform()
        .map(purchaseDetailMapper)

    override fun listReminderBooks() =
        coreStore.network.api.listReminderBooks()
            .doOnSuccess {
                coreStore.preferences.run {
                    // The flag is cleared only when the request succeeds, before errors are
                    // transformed.
                    putBoolean("report_ad_convert", false)
                }
            }
            .transform(ExceptionTransform())
            .map(reminderBooksMapper)

    /**
     * Local shelf entries are deleted only after the server accepts the removal. Ids with no local
     * entry are skipped.
     */
    override fun removeReminderBook(bookIds: IntArray) =
        coreStore.network.api.removeReminderBook(bookIds)
            .doOnSuccess {
                coreStore.database.run {
                    bookIds.forEach { bookId ->
                        findBookShelfByBookId(bookId)?.let {
                            deleteBookShelf(it)
                        }
                    }
                }
            }
            .transform(ExceptionTransform())
            .map(removeReminderMapper)
}
