/*
 * Builds a PreferenceBookList from its model: a fills recommend through toBookItem, b fills
 * monthly as PreferenceBook values, c fills act through toActAll, and d, e and f are copied into
 * the remaining fields. A null a on a monthly entry gives a null Book2Cover.
 */
package com.elritix.data

import com.elritix.data.network.model.PreferenceBookListModel
import domain.Book2Cover
import domain.PreferenceBook
import app.model2.PreferenceBookList
import mapper.toActAll
import mapper.toBookItem

private object RecommendRepositoryGetPreferenceBookList1 : Function1<PreferenceBookListModel,
    PreferenceBookList> {
  override fun invoke(it: PreferenceBookListModel) = PreferenceBookList(recommend = it.a
      .map { it.toBookItem() }, monthly = it.b.map { PreferenceBook(
      it.a?.let { Book2Cover(it.url) }, it.b, it.c, it.d, it.e, it.f, it.g, it.h, it.i,
      it.j) }, act = it.c
      .map { it.toActAll() }, totalMonth = it.d, showMonth = it.e,
      showRecommend = it.f)
}
