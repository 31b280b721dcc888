/*
 * Parses a sync reply body into a list of BaseBookShelfModel, using the CacheClient serializer
 * from preferences with a List<BaseBookShelfModel> type.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import db.BaseBookShelfModel
import okhttp3.ResponseBody

internal class PushCloudBookShelfAllWithResponse21(private val repository: BookShelfDataRepository) : Function1<ResponseBody, List<BaseBookShelfModel>> {
    override fun invoke(it: ResponseBody): List<BaseBookShelfModel> {
        // string() reads the body, so it can be read only once.
        val json = it.string()
        // A null parse result becomes an empty list, so callers never get null.
        return (repository.coreStore.preferences.client as CacheClient).serializer.adapter<List<BaseBookShelfModel>>(
            Types.newParameterizedType(
                List::class.java,
                BaseBookShelfModel::class.java
            )
        ).fromJson(json) ?: listOf()
    }
}
