/*
 * Stores a fetched new-genre model in preferences as JSON under a key scoped by language and
 * section, saves the current time under a second key, and then gives the model to the emitter and
 * completes it.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetNewGenre1_1(
    private val repository: RecommendRepository,
    private val sectionId: Int,
    private val emitter: FlowableEmitter<NewGenreListModel>,
) : Function1<NewGenreListModel, Unit> {
  override fun invoke(p1: NewGenreListModel) {
    val preferences = repository.coreStore.preferences
    val lan = preferences.getLanguage()
    // Language "en" and section 5 give "en:newGenre:5".
    val key = "$lan:newGenre:$sectionId"
    // The cast throws ClassCastException if preferences.client is not a CacheClient.
    preferences.putString(key, NewGenreListModelJsonAdapter((preferences.client as CacheClient).serializer)
        .toJson(p1))
    preferences.putLong(System.currentTimeMillis(), "$lan:$key:time")
    // Emission happens only after both writes.
    emitter.onNext(p1)
    emitter.onComplete()
  }
}
