/*
 * Serves the personalized book model for one section, user and language as a cache-first Flowable
 * source. It reads the JSON and save time from preferences, and falls back to an empty
 * PersonalizedBookModel when nothing usable is stored. Cached books are emitted early unless
 * forceRefresh is set. When the cache is out of its window or holds no books, it fetches from the
 * network with the given offset, authToken and lastBookId, and that result or error ends the
 * stream.
 */
package com.elritix.data

import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.PersonalizedBookModel
import com.elritix.data.network.model.PersonalizedBookModelJsonAdapter
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import util.TimeValidator

/**
 * @see [StoreDataRepository.personalizedBookList]
 */
class PersonalizedBookEmitter(
    val inSection: Int?,
    val repository: StoreDataRepository,
    val forceRefresh: Boolean,
    val offset: Long,
    val authToken: String,
    val lastBookId: String
) : FlowableOnSubscribe<PersonalizedBookModel> {

    override fun subscribe(emitter: FlowableEmitter<PersonalizedBookModel>) {
        // A null inSection falls back to the section stored in preferences. The resolved value
        // goes into both cache keys and, as a string, into the request.
        val section = inSection ?: repository.coreStore.preferences.getSection()
        val userId = repository.coreStore.userId.toString()
        val preferences = repository.coreStore.preferences
        val language = preferences.getLanguage()
        val json = preferences.getString("$language:store_personalized_recommend${section}_$userId", "")
        val (time, bookInfo) = if (json.isBlank()) {
            // With time 0, time plus either window (5 minutes or 0 ms) falls far short of the
            // current clock, so a missing entry goes to the network.
            Pair(0L, PersonalizedBookModel())
        } else {
            Pair(
                preferences.getLong("$language:store_personalized_recommend_time${section}_$userId"),
                PersonalizedBookModelJsonAdapter((preferences.client as CacheClient).serializer).fromJson(json)
                    ?: PersonalizedBookModel()
            )
        }
        val hasData = bookInfo.books.isNotEmpty()
        // On forceRefresh, cached books are held back here, and sent below only while still
        // within the refresh window.
        if (hasData && !forceRefresh) {
            emitter.onNext(bookInfo)
        }
        val validMillis =
            if (forceRefresh) repository.refreshValidMillis else repository.cacheValidMillis
        // The window test also requires books, so a recent but empty cached model still triggers a
        // fetch.
        if (TimeValidator.checkValid(time) && time + validMillis >= System.currentTimeMillis() && bookInfo.books.isNotEmpty()) {
            if (forceRefresh) emitter.onNext(bookInfo)
            emitter.onComplete()
        } else {
            emitter.setDisposable(repository.coreStore.network.api.fetchPersonalizedBooks(
                section.toString(),
                offset,
                authToken,
                lastBookId
            )
                .applyTransform()
                .doOnSuccess { response ->
                    emitter.onNext(response)
                    emitter.onComplete()
                }
                .doOnError { error ->
                    if (bookInfo.books.isEmpty()) {
                        // The error is passed on only when there were no cached books; otherwise
                        // the stream completes.
                        emitter.onError(error)
                    } else {
                        emitter.onComplete()
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe())
        }
    }
}
