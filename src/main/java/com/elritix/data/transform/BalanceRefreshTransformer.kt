package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import org.reactivestreams.Publisher

/**
 * On each balance refresh signal, reads the user's balance from the server and writes it into the
 * stored user; a failed request leaves the stored balance as it is.
 */
class BalanceRefreshTransformer(private val store: CoreStore) : FlowableTransformer<Boolean, Unit> {
    override fun apply(upstream: Flowable<Boolean>): Publisher<Unit> =
        upstream.flatMapMaybe {
            store.network.api.getUserSurplus()
                .map { balance ->
                    val dao = store.database.db.database.userDao()
                    dao.getCurrentUser()?.let { user ->
                        user.coin = balance.coin
                        user.premium = balance.premium
                        user.dedicatedPremium = balance.dedicatedPremium
                        dao.updateUser(user)
                    }
                }
                .toMaybe()
                .onErrorResumeNext(Maybe.empty())
        }
}
