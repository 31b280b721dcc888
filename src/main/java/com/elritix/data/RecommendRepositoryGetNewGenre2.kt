/*
 * Converts a NewGenreListModel into a NewGenreList: each group becomes a GenreGroup with its
 * title, and each inner entry becomes a Genre whose imageUrl is taken from icon.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import app.model2.GenreGroup
import app.model2.Genre
import app.model2.NewGenreList

internal object RecommendRepositoryGetNewGenre2 : Function1<NewGenreListModel, NewGenreList> {
  override fun invoke(it: NewGenreListModel) = NewGenreList(list = it.list.map { GenreGroup(
      it.list.map { Genre(id = it.id, name = it.name, imageUrl = it.icon, type = it.type) }, it.title) })
}
