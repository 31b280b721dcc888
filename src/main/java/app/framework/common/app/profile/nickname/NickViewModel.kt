package app.framework.common.app.profile.nickname

import androidx.lifecycle.ViewModel
import app.framework.common.app.profile.StatusMessage
import app.framework.common.app.profile.SuccessStatus
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import group.deny.app.util.AppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.h_2
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.observable.p_2
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import java.io.File
import app.model2.User
import app.model2.VipInfo
import rb.AuthRepository
import rb.UserRepository

@Suppress("SpellCheckingInspection")
class NickViewModel(
    repository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    /**
     * Stored as the UserRepository interface type, so this class uses only what that interface
     * exposes.
     */
    val repository: UserRepository = repository
    val authRepository: AuthRepository = authRepository
    val disposables = CompositeDisposable()

    val userSubject: c_2<User> = c_2.create()
    val nickUpdateSubject: f_2<String> = f_2.create()
    // Gets SuccessStatus after a nick update and a StatusMessage when a nick or avatar update fails
    val updateErrorSubject: f_2<Any> = f_2.create()
    val historySubject: c_2<List<User>> = c_2.create()
    val logOutSubject: c_2<Any> = c_2.create()
    val actionSubject: c_2<VipInfo> = c_2.create()
    val avatarSubject: c_2<File> = c_2.create()
    val avatarSuccessSubject: f_2<Any> = f_2.create()
    val loginErrorSubject: c_2<Any> = c_2.create()

    init {
        disposables.c(
            k_2(repository.rxUser(), { user: User -> userSubject.onNext(user) }, io.reactivex.internal.functions.c_2.d).d()
        )
        // Each nick runs its update; success and failure are both reported and the stream goes on
        disposables.c(
            p_2(nickUpdateSubject, { value: String ->
                h_2(
                    h_2(this.repository.updateUser(value), io.reactivex.internal.functions.c_2.d, {
                        // Nick success goes to the same subject as failures, so observers must
                        // tell SuccessStatus apart from StatusMessage.
                        updateErrorSubject.onNext(SuccessStatus)
                    }),
                    { e: Throwable ->
                        val error = AppUtils.toResolvedError(e)
                        updateErrorSubject.onNext(StatusMessage(error.code, error.desc))
                    },
                    io.reactivex.internal.functions.c_2.c
                ).c()
            })
                .d()
        )
        disposables.c(
            k_2(repository.listUserHistory(), { list: List<User> -> historySubject.onNext(list) }, io.reactivex.internal.functions.c_2.d).d()
        )
        disposables.c(
            k_2(repository.getUserVIPDetailInfo(), { info: VipInfo -> actionSubject.onNext(info) }, io.reactivex.internal.functions.c_2.d).d()
        )
        // Each file is uploaded; success and failure are both reported and the stream goes on
        disposables.c(
            p_2(avatarSubject, { value: File ->
                h_2(
                    h_2(this.repository.uploadAvatar(value), io.reactivex.internal.functions.c_2.d, {
                        // Avatar success has its own subject, but its failures still go to
                        // updateErrorSubject.
                        avatarSuccessSubject.onNext(Any())
                    }),
                    { e: Throwable ->
                        val error = AppUtils.toResolvedError(e)
                        updateErrorSubject.onNext(StatusMessage(error.code, error.desc))
                    },
                    io.reactivex.internal.functions.c_2.c
                ).c()
            })
                .d()
        )
    }

    override fun onCleared() {
        // Ends the init streams and any logout, login or refresh call still pending.
        disposables.e()
    }

    fun logOut() {
        val source = authRepository.logout()
        // Throws before the logout request is built if no scheduler is returned.
        val scheduler = pc.c_2.a() ?: throw NullPointerException("scheduler is null")
        // Delivers the result on the main thread
        val completable = io.reactivex.internal.operators.completable.f_2(source, scheduler, 0)
        // Success and error emit the same event, so observers only learn that logout has finished.
        val observer = CallbackCompletableObserver({
            logOutSubject.onNext(Any())
        }, {
            logOutSubject.onNext(Any())
        })
        completable.e(observer)
        // Each call adds another subscription, which is held until onCleared.
        disposables.c(observer)
    }

    fun loginWithUUID(pair: Pair<Long, String>) {
        val single = authRepository.loginWithUUID(pair.first, pair.second, 0).f(pc.c_2.a())
        // Both outcomes emit the same signal, so observers only learn that the attempt has ended.
        val observer = ConsumerSingleObserver<User>({ loginErrorSubject.onNext(Any()) }, {
            loginErrorSubject.onNext(Any())
        })
        single.i(observer)
        disposables.c(observer)
    }

    fun updateUserInfo() {
        // The result is not handled here. Only the subscription is kept so it can be cancelled.
        disposables.c(repository.getUserInfo().d().c().d())
    }
}
