/*
 * Three Int balances, coin, premium and dedicatedPremium, each zero when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceModel(
    val coin: Int = 0,
    val premium: Int = 0,
    val dedicatedPremium: Int = 0,
)
