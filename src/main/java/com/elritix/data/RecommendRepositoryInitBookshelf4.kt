/*
 * Saves a batch of fetched books as entities with insertBooks, then runs a BookShelfWriteTask
 * built from newly mapped entities and the current user inside a database transaction.
 */
package com.elritix.data

import com.bumptech.glide.toBookEntity
import com.elritix.data.database.BookShelfWriteTask
import com.elritix.data.network.model.BookModel

internal class RecommendRepositoryInitBookshelf4(
    private val repository: RecommendRepository,
) : Function1<List<BookModel>, Unit> {
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(ArrayList(it.map { it.toBookEntity() }), true)
    val database = repository.coreStore.database
    val books = it.map { it.toBookEntity() }
    val userId = repository.coreStore.userId
    // The task starts only after insertBooks returns.
    database.db.database.runInTransaction(BookShelfWriteTask(books, database, userId, 1))
  }
}
