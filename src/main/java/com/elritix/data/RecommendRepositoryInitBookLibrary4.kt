package com.elritix.data

import com.bumptech.glide.c_2
import com.elritix.data.database.BookShelfWriteTask
import com.elritix.data.network.model.BookModel

private class RecommendRepositoryInitBookLibrary4(
    private val repository: RecommendDataRepository,
) : Function1<List<BookModel>, Unit> {
  /**
   * The books are inserted before the shelf task is handed to db.o. This variant passes ids with
   * last argument 2.
   */
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(it.map { c_2.E(it) }, true)
    val database = repository.coreStore.database
    val bookIds = it.map { it.bookId }
    val userId = repository.coreStore.getUserId()
    database.appDatabase.db.o(BookShelfWriteTask(bookIds, database, userId, 2))
  }
}
