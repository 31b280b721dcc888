package com.elritix.data

import com.elritix.data.network.model.GenreModel
import app.model2.GenreItem

private class RecommendRepositoryGetGenre2(
    private val sectionId: Int,
) : Function1<List<GenreModel>, List<GenreItem>> {
  /**
   * The type goes first and the id second; sectionId is injected from outside.
   */
  override fun invoke(it: List<GenreModel>) = it.map {
      GenreItem(type = it.type, id = it.id, name = it.name, imageUrl = it.icon, sectionId = sectionId) }
}
