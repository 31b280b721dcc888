package app.framework.common.app.premium

import api.ApiResult
import app.model2.PaymentResponse
import com.elritix.data.PurchaseDataRepository
import group.deny.app.util.toResolvedError
import io.reactivex.Single
import okhttp3.m_2

class CompletePurchaseSubscribe(
    private val manager: PremiumViewModel
) : (CompleteOrder) -> Single<ApiResult<PaymentResponse?>> {
    /**
     * Failures become an error result with the resolved code and description instead of an error
     * signal.
     */
    override fun invoke(it: CompleteOrder) = (manager.repository as PurchaseDataRepository)
        .completeGooglePlay(
            it.packageName,
            it.sku,
            it.purchaseToken,
            it.orderId,
            it.bookId
        ).map { response ->
            response.channel = it.channel
            // The order's channel is copied onto the response before wrapping.
            m_2.D(response)
        }
        .onErrorReturn { e ->
            val item = e.toResolvedError()
            m_2.o(item.code, item.desc)
        }
}
