/*
 * Reports how a purchase attempt ended for one SKU. The factories fix the status: error gives
 * UNKNOWN_ERROR with the given code and message, while userCanceled and alreadyOwned leave
 * purchaseInfo and both error fields null.
 */
package payment.model

import group.deny.platform_api.payment.model.ActionStatus

data class PurchaseResult(
    val status: ActionStatus,
    val skuId: String,
    val purchaseInfo: PurchaseInfo? = null,
    val errorMsg: String? = null,
    val errorCode: String? = null
) {
    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun error(skuId: String, errorCode: String?, errorMsg: String?) =
            PurchaseResult(ActionStatus.UNKNOWN_ERROR, skuId, errorMsg = errorMsg, errorCode = errorCode)

        @JvmStatic
        fun userCanceled(skuId: String) = PurchaseResult(ActionStatus.USER_CANCEL, skuId)

        @JvmStatic
        fun alreadyOwned(skuId: String) = PurchaseResult(ActionStatus.PRODUCT_OWNED, skuId)
    }
}
