package com.elritix.data

import com.bumptech.glide.c_2
import com.elritix.data.database.BookShelfWriteTask
import com.elritix.data.network.model.BookModel

private class RecommendRepositoryInitBookshelf4(
    private val repository: RecommendDataRepository,
) : Function1<List<BookModel>, Unit> {
  /**
   * The books are inserted before the shelf task is handed to db.o. Unlike the library variant,
   * this task receives converted books with last argument 1.
   */
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(it.map { c_2.E(it) }, true)
    val database = repository.coreStore.database
    val books = it.map { c_2.E(it) }
    val userId = repository.coreStore.getUserId()
    database.appDatabase.db.o(BookShelfWriteTask(books, database, userId, 1))
  }
}
