package com.elritix.data

import com.bumptech.glide.c_2
import db.BaseBookShelfModel
import io.reactivex.CompletableSource

internal class PushCloudBookShelfAllWithResponse3(private val repository: BookShelfDataRepository) : Function1<List<BaseBookShelfModel>, CompletableSource> {
    override fun invoke(it: List<BaseBookShelfModel>): CompletableSource {
        // Writes the server's list into the current user's local shelf; the update's emitted value
        // is ignored.
        return repository.store.database.updateBookShelfInfo(repository.store.getUserId(), c_2.K(it)).ignoreElement()
    }
}
