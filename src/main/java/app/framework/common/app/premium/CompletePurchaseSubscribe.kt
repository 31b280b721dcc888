/*
 * Sends a paid order to the server through the repository's completeGooglePlay call and wraps the
 * outcome in an ApiResult.
 */
package app.framework.common.app.premium

import result.ApiResult
import app.model2.PaymentResponse
import com.elritix.data.PurchaseDataRepository
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Single

class CompletePurchaseSubscribe(
    private val manager: PremiumViewModel
) : (CompleteOrder) -> Single<ApiResult<PaymentResponse>> {
    override fun invoke(it: CompleteOrder) = (manager.repository as PurchaseDataRepository)
        .completeGooglePlay(
            it.packageName,
            it.sku,
            it.purchaseToken,
            it.orderId,
            it.bookId
        ).map { response ->
            response.channel = it.channel
            ApiResult.success(response)
        }
        .onErrorReturn { e ->
            val item = ExceptionTransform.toResolvedError(e)
            ApiResult.error(item.code, item.desc)
        }
}
