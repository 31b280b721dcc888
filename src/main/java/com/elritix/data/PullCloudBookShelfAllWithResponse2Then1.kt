package com.elritix.data

import app.model.BookShelf
import converter.EntityMapper
import io.reactivex.CompletableSource
import io.reactivex.Single

internal class PullCloudBookShelfAllWithResponse2Then1(private val repository: BookShelfDataRepository) : Function1<List<BookShelf>, CompletableSource> {
    override fun invoke(it: List<BookShelf>): CompletableSource {
        // Reads back the flag stored just before, defaulting to false, and sends it as the
        // request's isFirst.
        val bool = repository.store.preferences.j("uer_is_migration:" + repository.store.getUserId(), false)
        return Single.just(
            EntityMapper.toSyncPair(
                repository.store.database.local.db.bookShelfDao().getAllBookShelf(repository.store.getUserId())
            )
        )
            .filter(RxLambdaAdapter(16, PushCloudBookShelfAllWithMigration1))
            .flatMapCompletable(RxLambdaAdapter(17, PushCloudBookShelfAllWithMigration2(repository, bool)))
    }
}
