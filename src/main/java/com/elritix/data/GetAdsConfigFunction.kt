/*
 * Reads the cached ads config JSON from core-store preferences, decodes it with the cache client's
 * serializer and maps it to a domain AdsConfig. When the cache is stale, a network fetch runs in
 * the background, rewrites the JSON and its save time, and tells RxStore the given key is
 * invalidated, so the current call still returns the old data.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter
import model.AdConfigItem
import model.AdsConfig

internal class GetAdsConfigFunction(
    private val repository: SystemDataRepository,
    private val key: String
) : () -> AdsConfig {
    override fun invoke(): AdsConfig {
        val preferences = repository.coreStore.preferences
        val json = preferences.getString("config.ads", "")
        val (time, config) = if (json.isBlank()) {
            // Blank JSON yields time 0, which always counts as stale and triggers a refresh.
            Pair(0L, AdsConfigModel())
        } else {
            val savedTime = preferences.getLong("config.ads:time")
            val model = AdsConfigModelJsonAdapter((preferences.client as CacheClient).serializer).fromJson(json)
            // A null decode result falls back to an empty model but keeps the saved time.
            Pair(savedTime, model ?: AdsConfigModel())
        }
        // Refresh in the background when the cached config is older than 30 minutes or has no update time
        if (time.plus(1800000) < System.currentTimeMillis() || config.updateTime == 0L) {
            repository.coreStore.network.api.getAdsConfig().doOnSuccess { model: AdsConfigModel ->
                val cache = repository.coreStore.preferences
                cache.putString("config.ads", AdsConfigModelJsonAdapter((cache.client as CacheClient).serializer).toJson(model))
                cache.putLong(System.currentTimeMillis(), "config.ads:time")
                RxStore.notifyInvalidated(key)
            }.subscribe()
        }
        return AdsConfig(
            config.updateTime,
            config.ads.map {
                // Status 1 marks an ad as enabled; links are trimmed of surrounding whitespace.
                AdConfigItem(
                    it.id,
                    it.status == 1,
                    it.imageUrl,
                    it.link.trim(),
                    it.position
                )
            }
        )
    }
}
