package com.elritix.data

import java.util.concurrent.Callable

/**
 * The request runs on whichever thread invokes call(). m() is read then, not when this object is
 * constructed.
 */
class PurchaseCallable(
    private val repository: PurchaseDataRepository,
    private val packageName: String,
    private val sku: String,
    private val purchaseToken: String,
    private val accountId: String?,
    private val payload: String?
) :
    Callable<Any> {
    override fun call(): Any =
        repository.coreStore.network.purchase(
            packageName,
            sku,
            purchaseToken,
            accountId,
            repository.coreStore.preferences.m(),
            payload
        )
}
