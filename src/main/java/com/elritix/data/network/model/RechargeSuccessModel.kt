package com.elritix.data.network.model

/** The server's answer to a completed store purchase (charge.google, charge.huawei...). */
typealias RechargeSuccessModel = PaymentResultModel
