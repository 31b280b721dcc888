/*
 * Handles a Throwable for the genre stream: the emitter receives it as an error only if genre is
 * empty; otherwise the emitter simply completes.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetGenre1_2(
    private val genre: List<GenreModel>,
    private val emitter: FlowableEmitter<List<GenreModel>>,
) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    if (genre.isEmpty()) {
            emitter.onError(p1)
          } else {
            emitter.onComplete()
          }
  }
}
