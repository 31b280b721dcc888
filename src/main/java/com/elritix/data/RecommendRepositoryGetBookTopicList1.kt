/*
 * Converts a BookTopicListModel into a BookTopicList, mapping its optional part and each of its
 * book entries.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicListModel
import commonmapper.toCoverImage
import app.model2.BookTopicList
import domain.TopicBook
import mapper.toBookTopic

private object RecommendRepositoryGetBookTopicList1 : Function1<BookTopicListModel,
    BookTopicList> {
  /**
   * A null a yields null here; on a book, a null o passes null instead of calling toCoverImage.
   */
  override fun invoke(it: BookTopicListModel) = BookTopicList(it.a?.let { topic ->
      toBookTopic(topic) }, it.b.map { book ->
      TopicBook(book.a, book.b, book.c, book.d, book.e, book.f, book.g, book.h, book.i, book.j,
      book.k, book.l, book.m, book.n, book.o?.toCoverImage(), book.p, book.q, book.r) })
}
