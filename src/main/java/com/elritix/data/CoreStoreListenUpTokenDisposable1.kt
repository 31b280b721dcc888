/*
 * Copies a received UserEntity into the CoreStore, setting token on store and network, user from
 * c_2.D, and uid as userLevel, then notifies tokenListener with true.
 */
package com.elritix.data

import app.model.UserEntity
import com.bumptech.glide.c_2

internal data class CoreStoreListenUpTokenDisposable1(private val coreStore: CoreStore) : Function1<UserEntity, Unit> {
    override fun invoke(it: UserEntity) {
        coreStore.userToken = it.token
        // A null token reaches the network as an empty string, while userToken keeps the null.
        coreStore.network.setToken(it.token ?: "")
        coreStore.user = c_2.D(it)
        // A positive uid here is what makes the userLevel > 0 balance-refresh check pass.
        coreStore.userLevel = it.uid
        if (it.vipLevel == 9) {
            val t = it.vipExpiredTime
            val n = System.currentTimeMillis() / 1000
            if (t > n) {
            }
        }
        coreStore.tokenListener?.invoke(true)
        // Registered more than seven days ago (in seconds)
        if (it.regTime < (System.currentTimeMillis() - 604800000) / 1000) {
            coreStore.preferences.putBoolean("is_new_user", false)
        }
    }
}
