/*
 * Stores a fetched genre list in preferences as a JSON list under a key scoped by language and
 * section, records the save time, and then passes the list to the emitter's onNext and onComplete.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.GenreModel
import mc.f_2
import app.bookshelf.CommonUtils

private class RecommendRepositoryGetGenre1_1(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: f_2<List<GenreModel>>,
) : Function1<List<GenreModel>, Unit> {
  override fun invoke(p1: List<GenreModel>) {
    val preferences = repository.coreStore.preferences
    val lan = preferences.getLanguage()
    // Language "en" and section 3 give "en:genre:3".
    val key = "$lan:genre:$sectionId"
    // The cast throws ClassCastException if preferences.client is not a CacheClient.
    preferences.putString(key, CommonUtils.toJsonList((preferences.client as CacheClient).moshi,
        GenreModel::class.java, p1))
    preferences.putLong(System.currentTimeMillis(), "$lan:$key:time")
    // Both preferences writes finish before anything is emitted.
    emitter.onNext(p1)
    emitter.onComplete()
  }
}
