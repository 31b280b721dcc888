package com.elritix.data

import com.elritix.data.network.model.GenreModel
import domain.GenreItem

private class RecommendRepositoryGetGenre2(
    private val sectionId: Int,
) : Function1<List<GenreModel>, List<GenreItem>> {
  /**
   * c goes first and a second; sectionId is injected from outside.
   */
  override fun invoke(it: List<GenreModel>) = it.map {
      GenreItem(it.c, it.a, sectionId, it.b, it.d) }
}
