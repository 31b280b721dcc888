/*
 * Wraps the server call for a Google Play purchase as a Callable, so the request is built only
 * when call() runs. accountId is sent as order_id and payload as book_id, each as an empty string
 * when null. The current section is read from preferences at that moment.
 */
package com.elritix.data

import com.elritix.data.network.model.RechargeSuccessModel
import io.reactivex.Single
import java.util.concurrent.Callable

class PurchaseCallable(
    private val repository: PurchaseDataRepository,
    private val packageName: String,
    private val sku: String,
    private val purchaseToken: String,
    private val accountId: String?,
    private val payload: String?
) :
    Callable<Single<RechargeSuccessModel>> {
    // The Google Play purchase goes to the server, which checks it and grants what was bought.
    override fun call(): Single<RechargeSuccessModel> =
        repository.coreStore.network.api.payGoogle(
            mapOf(
                "package_name" to packageName,
                "product_id" to sku,
                "purchase_token" to purchaseToken,
                "order_id" to (accountId ?: ""),
                "section" to repository.coreStore.preferences.getSection().toString(),
                "book_id" to (payload ?: "")
            )
        )
}
