/*
 * Saves a fetched Recommend2Model in preferences as JSON with its save time, under keys scoped by
 * language, app page, stored section and user, and then emits it and completes.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.Recommend2ModelJsonAdapter
import io.reactivex.FlowableEmitter

private class RecommendRepositoryGetRecommendWithCache2_1_1(
    private val repository: RecommendRepository,
    private val appPage: String,
    private val emitter: FlowableEmitter<Recommend2Model>,
) : Function1<Recommend2Model, Unit> {
  override fun invoke(p1: Recommend2Model) {
    val store = repository.coreStore
    val preferences = store.preferences
    val time = System.currentTimeMillis()
    val userId = store.userId.toString()
    val lan = preferences.getLanguage()
    val json = Recommend2ModelJsonAdapter((preferences.client as CacheClient).serializer).toJson(p1)
    // The section always comes from preferences; the caller cannot override it here.
    val section = preferences.getSection()
    // Language "en", page "home", section 2 and user 7 give "en:home:recommend2_time:2_7".
    val timeKey = "$lan:$appPage:recommend2_time:${section}_$userId"
    preferences.putLong(time, timeKey)
    val key = "$lan:$appPage:recommend2:${preferences.getSection()}_$userId"
    preferences.putString(key, json)
    emitter.onNext(p1)
    emitter.onComplete()
  }
}
