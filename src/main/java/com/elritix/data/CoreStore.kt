/*
 * Holds the app's preference, database and network stores and keeps the signed-in user's model,
 * token and VIP level in memory. The constructor starts subscriptions that update that state, and
 * all of them are kept in disposables. The first user row sets the user and token and passes the
 * token to the network client. clear() resets that state and deletes the stored user rows. Balance
 * refresh and the VIP level are driven by RxStore flowables keyed by name.
 */
package com.elritix.data

import android.content.Context
import com.elritix.data.cache.AppPreferenceStore
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.BookShelfDao
import com.elritix.data.database.DatabaseProvider
import com.elritix.data.network.NetworkClient
import com.elritix.data.transform.BalanceRefreshTransformer
import core.ApiConfig
import io.reactivex.disposables.CompositeDisposable
import app.model2.User

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

class CoreStore @Throws(NoSuchMethodException::class, InvocationTargetException::class) constructor(
    context: Context,
    apiClient: ApiClient
) {
    val preferences = AppPreferenceStore(CacheClient(context))
    val database = BookShelfDao(DatabaseProvider(context))
    val network = NetworkClient(apiClient)

    val user: User?
        get() = userHolder

    /**
     * This is 0 while no user is loaded, so reads keyed by userId then use 0.
     */
    val userId: Int
        get() = user?.id ?: 0

    val userToken: String?
        get() = userTokenHolder

    val userLevel: Int
        get() = userLevelHolder

    var userLoaded = false

    val disposables = CompositeDisposable()

    private var userHolder: User? = null

    private var userTokenHolder: String? = null

    var tokenListener: ((String) -> Unit)? = null

    private var userLevelHolder = 0

    init {
        val source = database.observeUser()
            .doOnNext {
                // Only the first row of each emitted list is used, and an empty list sets the user
                // to null.
                userHolder = when (it.isNotEmpty()) {
                    true -> it[0].toModel()
                    else -> null
                }
                userTokenHolder = it.getOrNull(0)?.token
                // The network client gets the row's token, or an empty string when there is no
                // row.
                network.setToken(userTokenHolder ?: "")
            }
            .ignoreElements()
            .subscribe()
        // Token expiry reported through ExceptionTransform reaches tokenListener with the error
        // message, and nothing happens when no listener is set.
        disposables.addAll(
            ExceptionTransform.registerExpiredCallback { tokenListener?.invoke(it.message) },
            source
        )
        // False values are dropped, and debounce emits a value only after 10 quiet seconds, so
        // triggers at 0, 3 and 5 s give one refresh at 15 s.
        val balanceRefresh =
            RxStore.createFlowable("refresh_balance") { user != null }
                .filter { it }
                .debounce(10, TimeUnit.SECONDS)

        disposables.add(
            balanceRefresh.compose(BalanceRefreshTransformer(this)).subscribe()
        )

        disposables.add(
            RxStore.createFlowable("user_detail_vip_info") { preferences.getUserVipOwner("vip_detail_info:user:$userId")?.level }
                .doOnNext {
                    // The level of the VIP detail last stored for this user.
                    userLevelHolder = it
                    // Any level above 0 counts as VIP.
                    onVipChangedListener?.invoke(it > 0)
                }
                .subscribe()
        )
    }

    /**
     * Clears the in-memory fields before deleting the user rows from the database.
     */
    fun clear() {
        userLevelHolder = 0
        userTokenHolder = null
        userHolder = null
        network.setToken("")
        database.db.database.userDao().deleteAll()
        userLoaded = false
    }

    fun stopBalanceRefresh() {
        // With no loaded user, the refresh flowable is not invalidated.
        user ?: return
        RxStore.notifyInvalidated("refresh_balance")
    }

    /** Told whether the user is a VIP each time the stored VIP level is read again. */
    var onVipChangedListener: ((Boolean) -> Unit)? = null

    /** The stored VIP level of the signed-in user (0 = not a VIP). */
    fun checkUserVip(): Int = preferences.getUserVipOwner("vip_detail_info:user:$userId")?.level ?: 0

    /** The device id the requests carry (the advertising id once the device login has read it). */
    fun setDeviceId(deviceId: String) {
        // This writes a static field, so the value applies process-wide.
        ApiConfig.DEVICE_ID = deviceId
    }
}
