/*
 * Wraps account API calls as RxJava Singles and applies a local side effect after each success: it
 * maps purchase rows to domain orders, clears a preference flag, or deletes bookshelf rows.
 */
package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform

class AccountRepository(
    val coreStore: CoreStore
) {
    /**
     * The page size is fixed at 15.
     */
    fun listPurchaseDetail(page: Int) = coreStore.network.api.listPurchaseDetail(page, 15)
        .applyTransform()
        .map { list -> list.map { it.toDomainOrder() } }

    fun listReminderBooks() =
        coreStore.network.api.listReminderBooks()
            .doOnSuccess {
                coreStore.preferences.run {
                    putBoolean("report_ad_convert", false)
                }
            }
            .compose(SingleErrorResolver())

    fun removeReminderBook(bookIds: IntArray) =
        coreStore.network.api.removeReminderBook(bookIds)
            .doOnSuccess {
                // This runs only after the server call succeeds, with one delete per id for the
                // current user.
                coreStore.database.run {
                    bookIds.forEach { bookId ->
                        deleteBookShelf(bookId, coreStore.userId)
                    }
                }
            }
            .compose(SingleErrorResolver())
}
