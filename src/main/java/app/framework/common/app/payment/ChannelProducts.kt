package app.framework.common.app.payment

import app.model2.PaymentChannel
import app.model2.Product

/** A store channel with the server's products, before the store is asked for their details. */
data class ChannelProducts(val channel: PaymentChannel, val products: List<Product>)
