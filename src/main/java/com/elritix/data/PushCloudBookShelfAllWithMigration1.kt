/*
 * Filter that passes a sync pair only when its first value is at most 100, so 100 passes and 101
 * is rejected.
 */
package com.elritix.data

import app.sync.BookShelfSyncItem

internal object PushCloudBookShelfAllWithMigration1 : Function1<Pair<Int, List<BookShelfSyncItem>>, Boolean> {
    override fun invoke(it: Pair<Int, List<BookShelfSyncItem>>): Boolean {
        return it.first <= 100
    }
}
