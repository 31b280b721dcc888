/*
 * Holds the account center screen's state as Rx subjects that a view subscribes to. Construction
 * wires user updates into userInfoSubject and reloads the act operation whenever the user id
 * changes. It also links balance action events to a throttled gift info refresh, then starts the
 * act operation and system warn loads. Every subscription goes into one CompositeDisposable, which
 * onCleared releases. shareInfoSubject and userCenterMenuSubject are fed by the separate action
 * classes, and Factory builds the instance from RepositoryProvider.
 */
package app.framework.common.ui.mine

import androidx.activity.j_2
import androidx.appcompat.app.h0_2
import androidx.core.view.f2_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.ActOperation

import repository.BenefitsRepository
import repository.GiftRepository
import repository.ProfileRepository
import repository.SystemRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import model.ActOperation2
import model.ShareInfo
import model.UserCenterMenuItem
import model.UserInfo

import resource.Resource
import resource.ResourceState

import java.util.concurrent.TimeUnit

class AccountCenterViewModel(
    userDataRepository: UserDataRepository,
    benefitsDataRepository: BenefitsDataRepository,
    recommendDataRepository: RecommendDataRepository,
    profileDataRepository: ProfileDataRepository
) : ViewModel() {

    /**
     * Each constructor repository is kept under the narrower interface type that the calls below
     * use.
     */
    private val userRepository: GiftRepository = userDataRepository
    private val benefitsRepository: BenefitsRepository = benefitsDataRepository
    private val actRepository: SystemRepository = recommendDataRepository
    private val profileRepository: ProfileRepository = profileDataRepository

    private val disposables = CompositeDisposable()
    /**
     * Behavior subjects replay their latest value to a new subscriber, so a view that subscribes
     * late still gets the current user, operation, result and menu; the publish subjects deliver
     * only later events.
     */
    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    val balanceActionSubject = PublishSubject.create<Int>()
    val actOperationSubject = BehaviorSubject.create<ActOperation2>()
    val actOperationResultSubject = BehaviorSubject.create<Resource<ActOperation>>()
    val shareInfoSubject = PublishSubject.create<Resource<ShareInfo>>()
    val userCenterMenuSubject = BehaviorSubject.create<List<UserCenterMenuItem>>()
    /**
     * Last user id seen, starting at the current id so a first user emission with the same id
     * causes no extra load; for example, start 7, emission 7 does not reload, emission 0 reloads
     * and stores 0.
     */
    private var cachedCount: Int = RepositoryProvider.getUserId()
    private var requestDisposable: ConsumerSingleObserver<*>? = null

    init {
        disposables.add(userDataRepository.rxUser()
            .doOnNext {
                userInfoSubject.onNext(it)
                // the operation depends on the user, so reload it when the user changes
                if (it.userId != cachedCount) {
                    cachedCount = it.userId
                    requestActOperation()
                }
            }
            .subscribe())

        // Balance actions pass only while the user id is above zero, and throttleFirst keeps the
        // first event in each 300 ms window, so events at 0, 100 and 350 ms give two refreshes.
        disposables.add(balanceActionSubject
            .filter { RepositoryProvider.getUserId() > 0 }
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable {
                // The gift info result is dropped and any failure becomes completion, so one
                // failed request does not end the balance stream.
                userRepository.getGiftInfo().ignoreElement().onErrorComplete()
            }
            .subscribe())

        requestActOperation()
        requestSystemWarn()
    }

    override fun onCleared() {
        // Releases every subscription added so far, including those from repeated act operation
        // loads.
        disposables.clear()
    }

    private fun requestActOperation() {
        // Each call adds a new subscription; results go to actOperationSubject, while errors are
        // only printed and the last value stays in place.
        disposables.add(benefitsRepository.getActOperation(19)
            .subscribe({
                actOperationSubject.onNext(it)
            }, Throwable::printStackTrace))
    }

    private fun requestSystemWarn() {
        // The warning loads only when actRepository is enabled and the check on warnMessage
        // returns false.
        if (actRepository.enabled && !f2_2.s(actRepository.warnMessage)) {
            val single = actRepository.systemWarn
                .doOnSuccess {
                    actOperationResultSubject.onNext(Resource(ResourceState.Success, it))
                }
                .doOnError {
                    // error code and description taken from the failure
                    val code = h0_2.m(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    actOperationResultSubject.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .subscribe({ }, { })

            disposables.add(single)
        }

    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only AccountCenterViewModel or one of its supertypes is accepted; any other
            // requested class throws.
            if (modelClass.isAssignableFrom(AccountCenterViewModel::class.java)) {
                return AccountCenterViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getBenefitsRepository(),
                    RepositoryProvider.getRecommendRepository(),
                    RepositoryProvider.getProfileRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
