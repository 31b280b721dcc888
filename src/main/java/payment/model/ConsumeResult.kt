/*
 * Pairs an action status with the SKU id it concerns.
 */
package payment.model

import group.deny.platform_api.payment.model.ActionStatus

data class ConsumeResult(
    val status: ActionStatus,
    val skuId: String
)
