package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import app.model2.GenreGroup
import domain.NewGenreItem
import app.model2.NewGenreList

private object RecommendRepositoryGetNewGenre2 : Function1<NewGenreListModel, NewGenreList> {
  /**
   * Two-level mapping: each group's a becomes items, and its b is carried along.
   */
  override fun invoke(it: NewGenreListModel) = NewGenreList(sections = it.a.map { GenreGroup(
      it.a.map { NewGenreItem(it.a, it.b, it.c, it.d) }, it.b) })
}
