/*
 * RxJava Action that stops the core store's balance refresh, then deletes this book's cloud data
 * for the given ids and user.
 */
package com.elritix.data

import io.reactivex.functions.Action

class ChapterCacheTask(
        val repository: BookDataRepository,
        val bookId: Int,
        val ids: IntArray
) : Action {
    override fun run() {
        repository.coreStore.stopBalanceRefresh()
        repository.coreStore.apply {
            database.deleteCloudBookDataByIds(ids, userId, bookId)
        }
    }
}
