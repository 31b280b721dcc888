package com.elritix.data

import java.util.concurrent.Callable

/**
 * Runs the Huawei completion request when called. completeHuaWei passes huaweiPro, huaweiDevPro
 * and channel as the three extras, in that order.
 */
class HuaweiCompleteCallable(
    val repository: PurchaseDataRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderExtra: String?,
    val orderExtra1: String?,
    val orderExtra2: String?,
) : Callable<Any?> {
    override fun call(): Any? {
        val channel = repository.coreStore.preferences.m()
        return repository.coreStore.network.completeHuaWei(
            packageName, sku, purchaseToken, channel,
            orderExtra, orderExtra1, orderExtra2
        )
    }
}
