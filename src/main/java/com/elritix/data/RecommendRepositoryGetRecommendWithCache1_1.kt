/*
 * Saves a freshly fetched RecommendModel in preferences as JSON, together with its save time,
 * under keys scoped by language, app page, section and user. It then passes the model to the
 * emitter and completes it.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetRecommendWithCache1_1(
    private val repository: RecommendRepository,
    private val sect: Int?,
    private val appPage: String,
    private val emitter: FlowableEmitter<RecommendModel>,
) : Function1<RecommendModel, Unit> {
  override fun invoke(p1: RecommendModel) {
    val store = repository.coreStore
    val preferences = store.preferences
    val time = System.currentTimeMillis()
    val userId = store.userId.toString()
    val lan = preferences.getLanguage()
    // A null sect falls back to preferences.getSection().
    val section = sect ?: preferences.getSection()
    val json = RecommendModelJsonAdapter((preferences.client as CacheClient).serializer).toJson(p1)
    // Language "en", page "home", section 2 and user 7 give "en:home:recommend_time:2_7" and
    // "en:home:recommend:2_7".
    val timeKey = "$lan:$appPage:recommend_time:${section}_$userId"
    val key = "$lan:$appPage:recommend:${section}_$userId"
    preferences.putLong(time, timeKey)
    preferences.putString(key, json)
    // Both writes finish before emission.
    emitter.onNext(p1)
    emitter.onComplete()
  }
}
