/*
 * Applies a pulled cloud shelf to the local database on one of two paths chosen by the isMigration
 * flag. Both paths first store that flag in preferences under a key ending with the userId (userId
 * 42 gives "uer_is_migration:42"). The migration path then runs bookShelfMigration and hands off
 * to PullCloudBookShelfAllWithResponse2Then1, which reads the flag back. The other path updates
 * local info and pushes the whole shelf only when needed.
 */
package com.elritix.data

import com.bumptech.glide.toShelfBooks
import com.elritix.data.network.model.CloudBookDataModel
import io.reactivex.CompletableSource

internal class PullCloudBookShelfAllWithResponse2(private val repository: BookShelfDataRepository, private val section: String) : Function1<CloudBookDataModel, CompletableSource> {
    override fun invoke(it: CloudBookDataModel): CompletableSource {
        return if (it.isMigration) {
            // This write runs before the chain is built, so Then1 later reads true.
            repository.coreStore.preferences.putBoolean("uer_is_migration:" + repository.coreStore.userId, true)
            repository.coreStore.database.bookShelfMigration(
                repository.coreStore.userId,
                it.books.toShelfBooks()
            ).flatMapCompletable { PullCloudBookShelfAllWithResponse2Then1(repository)(it) }
        } else {
            repository.coreStore.preferences.putBoolean("uer_is_migration:" + repository.coreStore.userId, false)
            // The local query runs inside map, after the update has emitted the cloud list. With
            // local ids 1, 2 and 3 and cloud ids 1 and 2, id 3 is missing, the result is true and
            // the shelf is pushed.
            repository.coreStore.database.updateBookShelfInfo(
                repository.coreStore.userId,
                it.books.toShelfBooks()
            ).map { cloud ->
                // True when the local shelf still holds entries the cloud list lacks.
                repository.coreStore.database.db.database.bookShelfDao().getAllBookShelf(repository.coreStore.userId)
                    .any { local -> cloud.none { it.id == local.id } }
            }.flatMapCompletable { PullCloudBookShelfAllWithResponse2Then2(repository, section)(it) }
        }
    }
}
