package app.framework.common.app.settings.account

import androidx.lifecycle.ViewModel
import app.framework.common.Function1Adapter
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.payment.log.createPublishSubject
import app.framework.common.app.search.IndexedConsumer
import com.elritix.common.transform.transformCompletable
import com.elritix.data.UserDataRepository
import domain.UserRepository
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.flowable.k_2
import okhttp3.m_2
import util.createSubject

/**
 * Observers receive the m_2.x() value when a bind or unbind starts, the Throwable if it fails, and
 * the refreshed account list when it completes.
 */
class AccountSettingViewModel constructor(repository: UserDataRepository) : ViewModel() {

    val repository: UserRepository = repository

    val disposables = io.reactivex.disposables.a()

    val bindLoadingSubject: io.reactivex.subjects.f_2<Any?> =
        createSubject("create(...)")

    val unbindLoadingSubject: io.reactivex.subjects.f_2<Any?> =
        createSubject("create(...)")

    val userInfoSubject: io.reactivex.subjects.f_2<Any?> =
        createSubject("create(...)")

    val messageSubject: io.reactivex.subjects.c_2<Any?> =
        createPublishSubject("create(...)")

    /**
     * Stays empty until getBindAccounts first emits. It is replaced again after every bind or
     * unbind.
     */
    var bindAccounts: List<*> = emptyList<Any>()

    init {
        // Every subscription goes into disposables so that onCleared can end it.
        disposables.c(
            io.reactivex.internal.operators.single.e_2(
                repository.getBindAccounts(),
                IndexedConsumer(27) { accounts: List<*> -> bindAccounts = accounts },
                1
            ).h()
        )

        disposables.c(
            k_2(
                repository.rxUser(),
                IndexedConsumer(28) { user: Any? -> userInfoSubject.onNext(user) },
                io.reactivex.internal.functions.c_2.d
            ).d()
        )
    }

    override fun onCleared() {
        // This also disposes bind and unbind requests still in flight, including those
        // UnbindClickListener added. Their results are then dropped.
        disposables.e()
    }

    fun doBindAccount(token: String, platform: String) {
        // The start value is emitted before the request so the screen can show loading at once.
        bindLoadingSubject.onNext(m_2.x())

        val userRepository = repository as UserDataRepository
        val remote = userRepository.dataStore.remote
        // Example: platform "facebook" with token T sends {sns_platform=facebook, access_token=T}.
        val params = mutableMapOf("sns_platform" to platform)
        // Google hands over an authorization code, the others an access token
        if ("google" == platform) {
            params["code"] = token
        } else {
            params["access_token"] = token
        }
        // The response body is ignored. Only success or failure matters, because the list is
        // fetched again afterwards.
        val request = transformCompletable(remote.api.bindSnsAccount(params).ignoreElement())

        disposables.c(
            io.reactivex.internal.operators.completable.h_2(
                io.reactivex.internal.operators.completable.h_2(
                    request,
                    IndexedConsumer(29) { error: Throwable -> bindLoadingSubject.onNext(error) },
                    io.reactivex.internal.functions.c_2.c
                ),
                io.reactivex.internal.functions.c_2.d,
                RefreshBindAccountsRunnable(this, 0)
            ).d()
        )
    }

    /**
     * isBind only picks which subject gets the new list. bindAccounts is set first, so observers
     * that read it see the fresh list.
     */
    fun refreshBindAccounts(isBind: Boolean) {
        val accountsSingle = io.reactivex.internal.operators.single.f_2(
            (repository as UserDataRepository).getBindAccounts(),
            Function1Adapter(25) { accounts: List<*> -> accounts },
            2
        )
        disposables.c(
            io.reactivex.internal.operators.single.e_2(
                j_2(accountsSingle, 1, ChannelCallbackHandler(19), null),
                FunctionConsumer(0) { result ->
                    bindAccounts = result as List<*>
                    (if (isBind) bindLoadingSubject else unbindLoadingSubject).onNext(result)
                },
                1
            ).h()
        )
    }
}
