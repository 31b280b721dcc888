/*
 * A function from ServerSkus to MappingFunction that holds a VipSubsViewModel and a PaymentBridge;
 * it first collects the productId of each server product into a list.
 */
package app.framework.common.app.vip

import app.payment.PaymentBridge
import app.model2.ServerSkus
import rx.MappingFunction

internal class GetVipProducts1(val viewModel: VipSubsViewModel,private val paymentClient : PaymentBridge) : Function1<ServerSkus, MappingFunction<*>> {
    override fun invoke(userVipInfo: ServerSkus): MappingFunction<*> {
        val productIds = userVipInfo.products.map { it.productId }
        throw NullPointerException()
    }
}
