/*
 * Pairs a payment channel with the product entries shown for it.
 */
package app.framework.common.app.payment

import app.model2.PaymentChannel

data class ChannelSkuWarpper(val channel: PaymentChannel, val skuWrapper: List<SkuWrapper>)
