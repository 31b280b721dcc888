/*
 * Holds the account-center screen's data as Rx subjects a view subscribes to, fed by subscriptions
 * to four repositories. Construction starts the stored-user stream, the user-history stream, the
 * activity request and the first menu load, and wires refreshSubject so each emission re-fetches
 * the user and reloads the menu. Results and failures go to separate callable classes, most of
 * which are given this view model. Every subscription is added to one CompositeDisposable that
 * onCleared disposes, after which RxJava disposes anything added to it at once.
 */
package app.framework.common.app.mine

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.ActOperation
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model2.ActOperationResult
import app.model2.MineItem
import app.model2.User
import app.model2.VipInfo
import app.util2.toMineItem
import model.ShareInfo
import result.ApiResult

@SuppressLint("CheckResult")
class AccountCenterViewModel(
    private val repository: UserDataRepository,
    private val benefitsRepository: BenefitsDataRepository,
    private val systemRepository: SystemDataRepository,
    private val profileRepo: ProfileDataRepository,
) : ViewModel() {
    /**
     * Owns every subscription made here, including ones that already finished, until onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Behavior subjects such as this one replay their latest value, so a view that subscribes late
     * still gets the current state.
     */
    val userInfoSubject = BehaviorSubject.create<User>()

    /**
     * Publish subjects deliver only to observers present at emission time; nothing is replayed.
     */
    val vipInfoSubject = PublishSubject.create<VipInfo>()

    val menuSubject = BehaviorSubject.create<List<MineItem>>()

    val historySubject = BehaviorSubject.create<List<User>>()

    val actOperationSubject = BehaviorSubject.create<ActOperationResult>()

    /**
     * The emitted Int is ignored by the init subscriber; any value triggers a reload.
     */
    val refreshSubject = PublishSubject.create<Int>()

    val systemWarnSubject = PublishSubject.create<ApiResult<ActOperation>>()

    val shareInfoSubject = PublishSubject.create<ApiResult<ShareInfo>>()

    /**
     * Read once at construction; later changes in the provider are not seen unless this is
     * reassigned.
     */
    var sourceType = RepositoryProvider.getStoreCount()

    val errorSubject = BehaviorSubject.create<Unit>()

    // Current motion menu subscription, removed before a new one is made
    private var menuDisposable: Disposable? = null

    /**
     * Kotlin runs property initializers and init blocks in source order. menuDisposable's "= null"
     * therefore runs before this block; if it were declared below, it would wipe out the first
     * menu subscription stored here.
     */
    init {
        requestUserInfo(repository)
        observerHistoryUser(repository)
        requestActOperation()
        getUserCenterMotionMenu(repository)
        // Each refresh asks the server for the user (its stored row, and so userInfoSubject, then
        // follows) and reloads the menu.
        disposables.add(refreshSubject.subscribe {
            // Each refresh adds one more entry to disposables, kept until the view model is
            // cleared.
            disposables.add(repository.getUserInfo().subscribe({}, AccountCenterActOperationError::invoke))
            getUserCenterMotionMenu(repository)
        })
    }

    override fun onCleared() {
        // A disposed CompositeDisposable cannot be reused; the view model is finished after this.
        disposables.dispose()
    }

    /**
     * Failures are only printed, so actOperationSubject just gets no value. Each call adds a
     * further subscription, and earlier ones remain in disposables.
     */
    fun requestActOperation() {
        disposables.add(
            benefitsRepository.requestActOperation(19).subscribe(
                AccountCenterActOperationSuccess(this)::invoke,
                AccountCenterActOperationError::invoke,
            )
        )
    }

    /**
     * Not started by init, so the screen has to call it; each call adds another subscription.
     */
    fun requestSystemWarn() {
        disposables.add(
            systemRepository.requestSystemWarn().subscribe(
                AccountCenterSystemWarnSuccess(this)::invoke,
                AccountCenterSystemWarnError(this)::invoke,
            )
        )
    }

    /** The close time of the warning banner, kept in the preferences. */
    fun setSystemWarnCloseTime(time: Long) {
        // The value comes first and the key second in this putLong call.
        systemRepository.coreStore.preferences.putLong(time, "system_warn_close_time")
    }

    /** Loading first, then the app's share info or the error. */
    fun getShareInfo() {
        shareInfoSubject.onNext(ApiResult.loading())
        disposables.add(
            profileRepo.getShareInfo(0).subscribe(
                AccountCenterShareInfoSuccess(this)::invoke,
                AccountCenterShareInfoError(this)::invoke,
            )
        )
    }

    /**
     * rxUser is subscribed for the view model's lifetime, so each user it emits reaches the
     * success callable; under Rx rules an error ends the stream for good.
     */
    private fun requestUserInfo(repository: UserDataRepository) {
        val disposable = repository.rxUser()
            .subscribe(AccountCenterUserInfoSuccess(this)::invoke, AccountCenterActOperationError::invoke)
        disposables.add(disposable)
    }

    /**
     * Like the user stream, one error stops all further history updates.
     */
    private fun observerHistoryUser(repository: UserDataRepository) {
        val disposable = repository.listUserHistory()
            .subscribe(AccountCenterHistoryUserSuccess(this)::invoke, AccountCenterActOperationError::invoke)
        disposables.add(disposable)
    }

    private fun getUserCenterMotionMenu(repository: UserDataRepository) {
        // In RxJava, remove also disposes, so a still-pending older load cannot later overwrite a
        // newer menu; on the first call nothing is held yet.
        menuDisposable?.let { disposables.remove(it) }
        // Each model is converted to a MineItem before the success callable sees the list.
        val disposable = repository.getUserCenterMotionMenu(false)
            .map { models -> models.map { it.toMineItem() } }
            .subscribe(AccountCenterMotionMenuSuccess(this)::invoke, AccountCenterActOperationError::invoke)
        // Held so the next call can find and remove this exact one.
        menuDisposable = disposable
        disposables.add(disposable)
    }
}
