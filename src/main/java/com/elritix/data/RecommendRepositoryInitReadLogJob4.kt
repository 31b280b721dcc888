/*
 * Converts fetched books to entities and stores them in a single insertBooks call with true as the
 * second argument; nothing else is written.
 */
package com.elritix.data

import com.bumptech.glide.toBookEntity
import com.elritix.data.network.model.BookModel

private class RecommendRepositoryInitReadLogJob4(
    private val repository: RecommendRepository,
) : Function1<List<BookModel>, Unit> {
  override fun invoke(it: List<BookModel>) {
    repository.coreStore.database.insertBooks(ArrayList(it.map { it.toBookEntity() }), true)
  }
}
