/*
 * Serves one of two cached lists as a Flowable source, chosen by cacheType: 0 reads the discover
 * channel list through a StoreDataRepository, and any other value reads the motion menu through a
 * UserDataRepository, so target must match or the cast fails. Each branch reads JSON and a save
 * time from preferences and may emit the cached value first. It then either completes while the
 * save time is inside the window, or subscribes to a network fetch whose result or error ends the
 * stream.
 */
package com.elritix.data

import com.elritix.common.transform.applyTransform
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.MotionMenuModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import util.TimeValidator

/**
 * @see [StoreDataRepository.getChannelList]
 * @see [UserDataRepository.getUserCenterMotionMenu]
 */
class CacheFirstEmitter(
    val cacheType: Int,
    val target: Any,
    val forceRefresh: Boolean
) : FlowableOnSubscribe<Any> {

    /**
     * Runs once per subscriber. In StoreDataRepository.getChannelList it is subscribed on the io
     * scheduler, so the preference reads and JSON parsing here happen off the caller's thread.
     */
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        when (cacheType) {
            0 -> {
                val repository = target as StoreDataRepository

                val section =
                    repository.coreStore.preferences.getSection()
                val preferences = repository.coreStore.preferences
                val language =
                    preferences.getLanguage()
                // An absent entry comes back as the empty default, which gives time 0 and no
                // channel, so the stream can only finish through the network path.
                val json = preferences.getString("discover_channel_list_${section}_$language", "")
                val (time, channel) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    // Parsing uses the generated adapter with the cache client's Moshi serializer,
                    // the same pair that writes the entry after a fetch.
                    val model = DiscoverChannelListModelJsonAdapter((preferences.client as CacheClient).serializer)
                        .fromJson(json)
                    Pair(preferences.getLong("discover_channel_time_${section}_$language"), model)
                }
                // With forceRefresh the cached list is held back here and is sent only if the
                // window check below still passes.
                if (channel != null && !forceRefresh) {
                    emitter.onNext(channel)
                }
                // In StoreDataRepository the forced window is 0 ms and the normal one is 5
                // minutes. A list saved at 10:00:00 stays fresh until 10:05:00 normally, but under
                // forceRefresh it passes only if now is not past 10:00:00.
                val validMillis =
                    if (forceRefresh) repository.refreshValidMillis else repository.cacheValidMillis
                if (TimeValidator.checkValid(time) && time + validMillis >= System.currentTimeMillis() && channel != null) {
                    // The forced path skipped the early emission, so the still-fresh list is sent
                    // here exactly once.
                    if (forceRefresh) emitter.onNext(channel)
                    emitter.onComplete()
                } else {
                    // setDisposable ties the inner network subscription to this emitter, so
                    // cancelling the Flowable disposes the request. Results reach the subscriber
                    // only through the doOn callbacks, and ignoreElement plus onErrorComplete stop
                    // the inner subscribe from raising an error after doOnError has forwarded it.
                    emitter.setDisposable(repository.coreStore.network.api.fetchDiscoverChannelList(
                        section
                    ).applyTransform()
                        .doOnSuccess { response ->
                            // Stored and stamped where the read above looks for it.
                            preferences.putString("discover_channel_list_${section}_$language",
                                DiscoverChannelListModelJsonAdapter((preferences.client as CacheClient).serializer).toJson(response))
                            preferences.putLong(System.currentTimeMillis(), "discover_channel_time_${section}_$language")
                            emitter.onNext(response)
                            emitter.onComplete()
                        }
                        .doOnError { error ->
                            // The cached channel list was already delivered, so a failed refresh just ends the stream
                            if (!forceRefresh && channel != null) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(error)
                            }
                        }
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe())
                }
            }
            else -> {
                val repository = target as UserDataRepository

                val userId =
                    repository.coreStore.userId.toString()
                val preferences = repository.coreStore.preferences
                val language =
                    preferences.getLanguage()
                // The key joins userId and language with no separator, and the save time has its
                // own key, so each user and language keeps separate menus.
                val json = preferences.getString("motion_menu_$userId$language", "")
                val (time, menus) = if (json.isBlank()) {
                    Pair(0L, null)
                } else {
                    val moshi = (preferences.client as CacheClient).serializer
                    val menuList = moshi.adapter<List<MotionMenuModel>>(
                        Types.newParameterizedType(List::class.java, MotionMenuModel::class.java)
                    ).fromJson(json)
                    Pair(preferences.getLong("motion_menu_time_$userId$language"), menuList)
                }
                // Unlike the channel branch, a non-empty cached menu list is sent even on
                // forceRefresh, while an empty list is not sent here.
                if (menus != null && menus.isNotEmpty()) {
                    emitter.onNext(menus)
                }
                // Both windows come from UserDataRepository fields, picked by forceRefresh as in
                // the channel branch.
                val validMillis =
                    if (forceRefresh) repository.delayMillis else repository.cacheTimeoutMillis
                if (TimeValidator.checkValid(time) && time + validMillis >= System.currentTimeMillis() && menus != null) {
                    // A fresh but empty cached list was skipped above, so an empty list is sent
                    // here to give the subscriber one item before completion.
                    if (menus.isEmpty()) {
                        emitter.onNext(emptyList<MotionMenuModel>())
                    }
                    emitter.onComplete()
                } else {
                    // The fetched menus are emitted and end the stream; this branch writes nothing
                    // back to preferences.
                    emitter.setDisposable(repository.coreStore.network.api.fetchUserMotionMenu()
                        .applyTransform()
                        .doOnSuccess { response ->
                            emitter.onNext(response)
                            emitter.onComplete()
                        }
                        .doOnError { error ->
                            if (!forceRefresh && menus != null) {
                                // A non-null cached list without forceRefresh counts as already
                                // served, so the failure ends the stream quietly; otherwise the
                                // error reaches the subscriber.
                                emitter.onComplete()
                            } else {
                                emitter.onError(error)
                            }
                        }
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe())
                }
            }
        }
    }
}
