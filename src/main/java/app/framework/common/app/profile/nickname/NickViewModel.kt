package app.framework.common.app.profile.nickname

import androidx.lifecycle.ViewModel
import app.framework.common.app.profile.ProfileStatus
import app.framework.common.app.profile.StatusMessage
import app.framework.common.app.profile.SuccessStatus
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import app.model2.User
import app.model2.UserVipOwner
import repository.AuthRepository
import repository.UserRepository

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

    val userSubject: BehaviorSubject<User> = BehaviorSubject.create()
    val nickUpdateSubject: PublishSubject<String> = PublishSubject.create()
    // Gets SuccessStatus after a nick update and a StatusMessage when a nick or avatar update fails
    val updateErrorSubject: PublishSubject<ProfileStatus> = PublishSubject.create()
    val historySubject: BehaviorSubject<List<User>> = BehaviorSubject.create()
    val logOutSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val actionSubject: BehaviorSubject<UserVipOwner> = BehaviorSubject.create()
    val avatarSubject: BehaviorSubject<File> = BehaviorSubject.create()
    /** The user, once the new avatar is stored. */
    val avatarSuccessSubject: PublishSubject<User> = PublishSubject.create()
    val loginErrorSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    init {
        disposables.add(repository.rxUser().subscribe({ user: User -> userSubject.onNext(user) }, {}))
        // Each nick runs its update; success and failure are both reported and the stream goes on
        disposables.add(
            nickUpdateSubject.flatMapCompletable { value: String ->
                this.repository.updateUser(value)
                    .doOnComplete {
                        // Nick success goes to the same subject as failures, so observers must
                        // tell SuccessStatus apart from StatusMessage.
                        updateErrorSubject.onNext(SuccessStatus)
                    }
                    .doOnError { e: Throwable ->
                        val error = ExceptionTransform.toResolvedError(e)
                        updateErrorSubject.onNext(StatusMessage(error.code, error.desc))
                    }
                    .onErrorComplete()
            }.subscribe()
        )
        disposables.add(repository.listUserHistory().subscribe({ list: List<User> -> historySubject.onNext(list) }, {}))
        disposables.add(repository.getUserVIPDetailInfo().subscribe({ info: UserVipOwner -> actionSubject.onNext(info) }, {}))
        // Each file is uploaded; success and failure are both reported and the stream goes on
        disposables.add(
            avatarSubject.flatMapCompletable { value: File ->
                this.repository.uploadAvatar(value)
                    // Avatar success has its own subject (with the user, whose row now holds the
                    // new avatar), but its failures still go to updateErrorSubject.
                    .andThen(this.repository.rxUser().firstOrError())
                    .doOnSuccess { avatarSuccessSubject.onNext(it) }
                    .doOnError { e: Throwable ->
                        val error = ExceptionTransform.toResolvedError(e)
                        updateErrorSubject.onNext(StatusMessage(error.code, error.desc))
                    }
                    .ignoreElement()
                    .onErrorComplete()
            }.subscribe()
        )
    }

    override fun onCleared() {
        // Ends the init streams and any logout, login or refresh call still pending.
        disposables.dispose()
    }

    fun logOut() {
        val source = authRepository.logout()
        // Success and error emit the same event on the main thread, so observers only learn that
        // logout has finished. Each call adds another subscription, which is held until onCleared.
        disposables.add(
            source.observeOn(AndroidSchedulers.mainThread()).subscribe({
                logOutSubject.onNext(Any())
            }, {
                logOutSubject.onNext(Any())
            })
        )
    }

    fun loginWithUUID(pair: Pair<Long, String>) {
        val single = authRepository.loginWithUUID(pair.first, pair.second, 0).observeOn(AndroidSchedulers.mainThread())
        // Both outcomes emit the same signal, so observers only learn that the attempt has ended.
        disposables.add(single.subscribe({ loginErrorSubject.onNext(Any()) }, {
            loginErrorSubject.onNext(Any())
        }))
    }

    fun updateUserInfo() {
        // The result is not handled here (the stored user row, and so userSubject, follows it).
        // Only the subscription is kept so it can be cancelled.
        disposables.add(repository.getUserInfo().subscribe({}, {}))
    }
}
