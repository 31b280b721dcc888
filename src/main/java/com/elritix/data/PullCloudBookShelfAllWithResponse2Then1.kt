/*
 * Pushes the local shelf after a migration. It collects the user's sync items and sends them only
 * if the filter accepts the pair. The migration flag read from preferences becomes the push's
 * isFirst value.
 */
package com.elritix.data

import app.model.BookShelf
import app.util2.getSyncItems
import io.reactivex.CompletableSource
import io.reactivex.Single

internal class PullCloudBookShelfAllWithResponse2Then1(private val repository: BookShelfDataRepository) : Function1<List<BookShelf>, CompletableSource> {
    override fun invoke(it: List<BookShelf>): CompletableSource {
        val bool = repository.coreStore.preferences.getBoolean("uer_is_migration:" + repository.coreStore.userId, false)
        // The DAO list is copied into an ArrayList before getSyncItems runs. When the filter
        // rejects the pair, the Maybe is empty and flatMapCompletable completes without pushing.
        return Single.just(
            ArrayList(
                repository.coreStore.database.db.database.bookShelfDao().getAllBookShelf(repository.coreStore.userId)
            ).getSyncItems()
        )
            .filter { PushCloudBookShelfAllWithMigration1(it) }
            .flatMapCompletable { PushCloudBookShelfAllWithMigration2(repository, bool)(it) }
    }
}
