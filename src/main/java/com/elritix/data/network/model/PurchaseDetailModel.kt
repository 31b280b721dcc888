package com.elritix.data.network.model

/** A row of the user's charge log: an order, as order.create answers it. */
typealias PurchaseDetailModel = PaymentOrderModel
