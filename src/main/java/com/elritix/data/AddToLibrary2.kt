package com.elritix.data

import app.model2.Book
import com.bumptech.glide.c_2

internal class AddToLibrary2(private val repository: BookShelfDataRepository, private val folderName: String) : Function1<Book?, kotlin.Unit> {
    override fun invoke(it: Book?) {
        // Saves locally into the given folder; a null book throws at the not-null assertion.
        repository.store.database.addBookToShelf(
            c_2.F(
                it!!
            ), repository.store.getUserId(), folderName
        )
    }
}
