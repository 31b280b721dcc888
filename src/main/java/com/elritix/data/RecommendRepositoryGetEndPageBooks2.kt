package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import commonmapper.toCoverImage
import domain.EndPageBooks
import domain.EndPageChapter

private object RecommendRepositoryGetEndPageBooks2 : Function1<EndPageBookModel, EndPageBooks> {
  /**
   * Arguments are positional. y is split on commas, e.g. "a,b" gives ["a","b"]; an empty string
   * gives [""].
   */
  override fun invoke(it: EndPageBookModel) = EndPageBooks(it.bookId, it.b, it.c, it.d, it.e,
      it.f, it.g, it.h, it.i, it.j, it.k, it.l, it.m, it.n, it.o, it.p?.toCoverImage(), it.q,
      it.r, it.s, it.t, it.u, it.v.map { EndPageChapter(it.a, it.b, it.c) }, it.w, it.x,
      it.y.split(","))
}
