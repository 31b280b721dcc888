package com.elritix.data

import com.elritix.common.network.ApiClient
import group.deny.english.injection.RepositoryProvider
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/** Test fixture: the API stand-in with fresh data, and the app's CoreStore pointed at it. */
object DataTest {
    fun coreStore(): CoreStore {
        ApiServer.start()
        ApiServer.reset()
        return CoreStore(RuntimeEnvironment.getApplication(), ApiClient()).also { RepositoryProvider.store = it }
    }
}
