/*
 * Writes server shelf records into the current user's local shelf info after converting them with
 * toShelfBooks, returning completion only.
 */
package com.elritix.data

import com.bumptech.glide.toShelfBooks
import db.BaseBookShelfModel
import io.reactivex.CompletableSource

internal class PushCloudBookShelfAllWithResponse3(private val repository: BookShelfDataRepository) : Function1<List<BaseBookShelfModel>, CompletableSource> {
    override fun invoke(it: List<BaseBookShelfModel>): CompletableSource {
        // ignoreElement drops the updated value, keeping only success or error.
        return repository.coreStore.database.updateBookShelfInfo(repository.coreStore.userId, it.toShelfBooks()).ignoreElement()
    }
}
