/*
 * Handles a Throwable: the emitter completes if genre is non-null, and the error is forwarded only
 * when genre is null.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetNewGenre1_2(
    private val genre: NewGenreListModel?,
    private val emitter: FlowableEmitter<NewGenreListModel>,
) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    if (genre != null) {
            emitter.onComplete()
          } else {
            emitter.onError(p1)
          }
  }
}
