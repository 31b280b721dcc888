/*
 * Serializes a splash model to JSON with the cache client's serializer and stores it in
 * preferences under a key scoped by language and user.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.SplashModelJsonAdapter

private class RecommendRepositoryFetchSplashRecommend1(
    private val repository: RecommendRepository,
) : Function1<SplashModel, Unit> {
  override fun invoke(p1: SplashModel) {
    val preferences = repository.coreStore.preferences
    val uid = repository.coreStore.userId
    val lan = preferences.getLanguage()
    // Language "en" and user 42 give "en:splash:42".
    val key = "$lan:splash:$uid"
    preferences.putString(key, SplashModelJsonAdapter((preferences.client as CacheClient).serializer).toJson(p1))
  }
}
