/*
 * For any ApiResult passed in, it clears the CoreStore first and then notifies tokenListener with
 * false.
 */
package com.elritix.data

import app.model2.ApiResult

internal data class CoreStoreListenUpTokenExpired1(private val coreStore: CoreStore) : Function1<ApiResult, Unit> {
    override fun invoke(it: ApiResult) {
        coreStore.clear()
        coreStore.tokenListener?.invoke(false)
    }
}
