/*
 * Parses a raw cloud-shelf response body into a CloudBookDataModel, using the serializer from the
 * preferences' CacheClient.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.CloudBookDataModel
import com.elritix.data.network.model.CloudBookDataModelJsonAdapter
import okhttp3.ResponseBody

internal class PullCloudBookShelfAllWithResponse1(private val repository: BookShelfDataRepository) : Function1<ResponseBody, CloudBookDataModel?> {
    override fun invoke(it: ResponseBody): CloudBookDataModel? {
        // string() reads the body, so it can be read only once. The cast throws ClassCastException
        // if client is not a CacheClient, and fromJson may return null.
        val json = it.string()
        return CloudBookDataModelJsonAdapter((repository.coreStore.preferences.client as CacheClient).serializer).fromJson(json)
    }
}
