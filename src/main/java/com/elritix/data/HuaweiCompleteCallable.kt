/*
 * Builds the Huawei charge request for a deferred Single: call() reads the stored section only
 * when it runs, then posts the purchase fields and returns the API's Single unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.RechargeSuccessModel
import io.reactivex.Single
import java.util.concurrent.Callable

class HuaweiCompleteCallable(
    val repository: PurchaseDataRepository,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderExtra: String?,
    val orderExtra1: String?,
    val orderExtra2: String?,
) : Callable<Single<RechargeSuccessModel>> {
    override fun call(): Single<RechargeSuccessModel> {
        val channel = repository.coreStore.preferences.getSection()
        // Null extras are sent as empty strings, so a null orderExtra1 gives "huawei_dev_pro" =
        // "", and orderExtra2 goes out under the "channel" key.
        return repository.coreStore.network.api.postHuaweiCharge(
            mapOf(
                "package_name" to packageName,
                "product_id" to sku,
                "purchase_token" to purchaseToken,
                "section" to channel.toString(),
                "huawei_pro" to (orderExtra ?: ""),
                "huawei_dev_pro" to (orderExtra1 ?: ""),
                "channel" to (orderExtra2 ?: "")
            )
        )
    }
}
