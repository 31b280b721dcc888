/*
 * Saves a batch of fetched books as entities with insertBooks, then runs a BookShelfWriteTask
 * built from their ids and the current user inside a database transaction.
 */
package com.elritix.data

import com.bumptech.glide.toBookEntity
import com.elritix.data.database.BookShelfWriteTask
import com.elritix.data.network.model.BookModel

internal class RecommendRepositoryInitBookLibrary4(
    private val repository: RecommendRepository,
) : Function1<List<BookModel>, Unit> {
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(ArrayList(it.map { it.toBookEntity() }), true)
    val database = repository.coreStore.database
    val bookIds = it.map { it.bookId }
    val userId = repository.coreStore.userId
    // This step runs only after insertBooks has returned.
    database.db.database.runInTransaction(BookShelfWriteTask(bookIds, database, userId, 2))
  }
}
