package com.elritix.data

import com.bumptech.glide.c_2
import com.elritix.data.network.model.CloudBookDataModel
import io.reactivex.CompletableSource

internal class PullCloudBookShelfAllWithResponse2(private val repository: BookShelfDataRepository, private val section: String) : Function1<CloudBookDataModel, CompletableSource> {
    override fun invoke(it: CloudBookDataModel): CompletableSource {
        // The per-user migration flag is stored before the shelf write, because the follow-up push
        // reads it back for its request.
        return if (it.isMigration) {
            repository.store.preferences.t("uer_is_migration:" + repository.store.getUserId(), true)
            repository.store.database.mergeBookShelfInfo(
                repository.store.getUserId(),
                c_2.K(it.books)
            ).flatMapCompletable(Function1Adapter(1, PullCloudBookShelfAllWithResponse2Then1(repository)))
        } else {
            repository.store.preferences.t("uer_is_migration:" + repository.store.getUserId(), false)
            // This path updates instead of merging, and pushes only if the update emits true.
            repository.store.database.updateBookShelfInfo(
                repository.store.getUserId(),
                c_2.K(it.books)
            ).flatMapCompletable(Function1Adapter(2, PullCloudBookShelfAllWithResponse2Then2(repository, section)))
        }
    }
}
