/*
 * Saves a non-null book into the current user's local shelf, in the folder named by the
 * constructor's folderName.
 */
package com.elritix.data

import app.model2.Book
import com.bumptech.glide.toBookEntity

internal class AddToLibrary2(private val repository: BookShelfDataRepository, private val folderName: String) : Function1<Book?, kotlin.Unit> {
    override fun invoke(it: Book?) {
        // A null book throws NullPointerException at it!! before any write.
        repository.coreStore.database.addBookToShelf(
            it!!.toBookEntity(), repository.coreStore.userId, folderName
        )
    }
}
