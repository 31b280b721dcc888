/*
 * Saves a non-null book into the current user's local shelf, in the folder that getTopFolderName
 * returns for that user.
 */
package com.elritix.data

import app.model2.Book
import com.bumptech.glide.toBookEntity

internal class AddToDefaultLibrary2(private val repository: BookShelfDataRepository) : Function1<Book?, kotlin.Unit> {
    override fun invoke(it: Book?) {
        // A null book throws NullPointerException at it!! before anything is written.
        repository.coreStore.database.addBookToShelf(
            it!!.toBookEntity(), repository.coreStore.userId, repository.coreStore.database.getTopFolderName(repository.coreStore.userId)
        )
    }
}
