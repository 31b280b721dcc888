/*
 * Converts a today-books network model into BookDetailTodayBooks, rebuilding each item from only
 * its cover URL, id, name and count, and copying the total across unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.BookDetailTodayBookModel
import domain.BookDetailTodayBooks
import domain.BookDetailTodayItem
import app.model2.BookCover

private object RecommendRepositoryGetBookDetailTodayBooks1 : Function1<BookDetailTodayBookModel,
    BookDetailTodayBooks> {
  override fun invoke(it: BookDetailTodayBookModel) = BookDetailTodayBooks(list = it.list.map {
      item ->
    BookDetailTodayItem(cover = BookCover(url = item.cover.url), id = item.id, name =
        item.name, count = item.count)
  }, total = it.total)
}
