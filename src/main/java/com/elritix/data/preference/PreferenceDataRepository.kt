/*
 * Converts preference data between domain types and the network and local cache.
 * savePreferenceList serializes the items to JSON and stores them in a key-value store. The other
 * methods call the preference API and map its response models into domain results. The cache and
 * API are fetched from the injected PreferenceStore through getters on each use, and every network
 * Single passes through applyTransform before it is returned.
 */
package com.elritix.data.preference

import bc.ErrorResult
import repository.PreferenceRepository
import com.squareup.moshi.Types
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.KvStore
import com.elritix.data.preference.cache.PreferenceCache
import com.elritix.data.preference.network.model.PrefersItemModel
import com.elritix.data.preference.network.model.PrefersModel
import com.elritix.data.preference.network.model.ReadPrefersModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.preference.network.model.SectionsModel
import dc.PreferItem
import dc.ReadingPrefer
import dc.ReadingPrefers
import io.reactivex.Single

class PreferenceDataRepository(val container: PreferenceStore) : PreferenceRepository {

    override fun savePreferenceList(list: List<PreferItem>) {
        list.map { e ->
            PrefersItemModel(
                e.name,
                e.value
            )
        }
        preferenceCache.run {
            val items = list.map { e ->
                PrefersItemModel(
                    e.name,
                    e.value
                )
            }
            // A parameterized List<PrefersItemModel> type is needed because List::class.java alone
            // loses the element type to erasure, so Moshi could not choose an adapter for the
            // items.
            val json = cacheClient.serializer
                .adapter<List<PrefersItemModel>>(
                    Types.newParameterizedType(List::class.java, PrefersItemModel::class.java)
                )
                .toJson(items)
            // Each call overwrites the value stored under "prefers_list", and an empty list is
            // stored as an empty JSON array.
            KvStore.get().putString("prefers_list", json)
        }
    }

    /**
     * The returned ErrorResult carries the server's MessageModel code and message.
     */
    fun saveUserPrefers(readerId: Int, list: ArrayList<PreferItem>): Single<ErrorResult> {
        return preferenceApi.run {
            applyTransform(
                saveUserPrefers(PrefersModel(1, readerId, list.map { PrefersItemModel(it.name, it.value) })).map { a: MessageModel ->
                    ErrorResult(a.code, a.message)
                }
            )
        }
    }

    override fun getUserReadingPrefers(readerId: Int): Single<ReadingPrefers> {
        return preferenceApi.run {
            applyTransform(
                getUserReadingPrefers(SectionsModel(intArrayOf(readerId))).map { a: ReadingPrefersModel ->
                    with(a) {
                        // Each response entry keeps its id, name and check flag, in the order the
                        // server sent them.
                        ReadingPrefers(
                            list.map { e ->
                                ReadingPrefer(
                                    e.id,
                                    e.name,
                                    e.check
                                )
                            }

                        )
                    }
                }
            )
        }
    }

    fun saveUserReadingPrefers(sectionIds: IntArray): Single<ErrorResult> {
        return preferenceApi.run {
            applyTransform(
                saveUserReadingPrefers(ReadPrefersModel(sectionIds)).map { a: MessageModel ->
                    ErrorResult(a.code, a.message)
                }
            )
        }
    }

    /**
     * Both getters read the container on every access, so if the container returns a different
     * object, the next call uses it.
     */
    private val preferenceCache: PreferenceCache get() = container.cache
    private val preferenceApi: PreferenceApi get() = container.api
}
