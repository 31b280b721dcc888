/*
 * Yields true only when coreStore.userLevel is above zero; zero or negative gives false.
 */
package com.elritix.data

internal data class CoreStoreListenUpBalanceRefreshSubscribe1(private val coreStore: CoreStore) : Function0<Boolean> {
    override fun invoke() = coreStore.userLevel > 0
}
