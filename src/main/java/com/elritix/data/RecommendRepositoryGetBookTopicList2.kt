/*
 * For each entry in b, calls insertBookTopic with the current user id and that entry's c, then
 * returns the same list unchanged; an empty b inserts nothing.
 */
package com.elritix.data

import app.model2.BookTopicList

private class RecommendRepositoryGetBookTopicList2(
    private val repository: RecommendDataRepository,
) : Function1<BookTopicList, BookTopicList> {
  override fun invoke(it: BookTopicList): BookTopicList {
    it.b.forEach { book ->
        repository.coreStore.database.insertBookTopic(repository.coreStore.getUserId(),
        book.c)
        }
    return it
  }
}
