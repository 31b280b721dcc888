/*
 * Six integer balance figures, one named total, with no logic.
 */
package com.elritix.domain.model

data class Balance(
    val coin: Int,
    val premium: Int,
    val dedicatedPremium: Int,
    val vipCoin: Int,
    val voucher: Int,
    val total: Int
)
