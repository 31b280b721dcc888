/*
 * Loads the rewards page and runs check-in, mission claiming and mission finishing as reactive
 * pipelines that never return values to callers. The UI pushes actions into PublishSubjects
 * (checkInSubject, missionSubject, checkInActions). Each action goes through a repository call,
 * and its success or error is wrapped in a Resource and emitted on a matching result subject. The
 * action pipelines are subscribed once in init, and every subscription, including those from later
 * page and share requests, goes into one CompositeDisposable that onCleared disposes. pageSubject
 * and userSubject are BehaviorSubjects, so an observer attaching late still receives the latest
 * page and user.
 */
package app.framework.common.ui.rewards

import com.elritix.common.transform.ExceptionTransform.toResolvedError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import model.ShareInfo
import bc.UserInfo
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.DialogRecommend
import repository.BenefitsRepository
import repository.UserRepository as GiftRepository
import repository.ProfileRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import resource.Resource
import resource.ResourceState

class MissionViewModel(
    benefitsDataRepository: BenefitsDataRepository,
    userDataRepository: UserDataRepository,
    profileDataRepository: ProfileDataRepository
) : ViewModel() {

    private val benefitsRepository: BenefitsRepository = benefitsDataRepository
    private val userRepository: GiftRepository = userDataRepository
    private val profileRepository: ProfileRepository = profileDataRepository

    /**
     * Builds the view model from RepositoryProvider's repositories without looking at modelClass,
     * so the cast holds only when MissionViewModel is what was asked for.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MissionViewModel(
                RepositoryProvider.getBenefitsRepo(),
                RepositoryProvider.getUserRepo(),
                RepositoryProvider.getProfileRepo()
            ) as T
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Holds the last page Resource, replayed to each new subscriber such as a recreated fragment.
     */
    val pageSubject: BehaviorSubject<Resource<MissionPage>> = BehaviorSubject.create()
    /**
     * The emitted Int is not used by the check-in pipeline; checkIn() sends 0.
     */
    val checkInSubject: PublishSubject<Int> = PublishSubject.create()
    val checkInResult: PublishSubject<Resource<DialogRecommend>> = PublishSubject.create()
    val missionSubject: PublishSubject<Int> = PublishSubject.create()
    val missionResult: PublishSubject<Resource<Int>> = PublishSubject.create()
    val finishMissionResult: PublishSubject<Resource<Int>> = PublishSubject.create()
    val userSubject: BehaviorSubject<UserInfo> = BehaviorSubject.create()
    val shareInfoResult: PublishSubject<Resource<ShareInfo>> = PublishSubject.create()
    val animTrigger: PublishSubject<Boolean> = PublishSubject.create()

    /** The ids of missions the user completed; each one is reported finished to the server. */
    val checkInActions: PublishSubject<Int> = PublishSubject.create()

    init {

        requestMissionPage()

        // Errors are turned into an Error Resource inside flatMapSingle, so one failed check-in
        // does not terminate the stream and later check-ins still run.
        checkInSubject.flatMapSingle {
            benefitsRepository.checkIn(null)
                .map { Resource(ResourceState.Success, it) }
                .onErrorReturn {
                    Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)
                }
        }.doOnNext {
            // Drops any reference held in checkInDisposable before the result is published.
            checkInDisposable?.run {
                checkInDisposable = null
            }
            checkInResult.onNext(it)
        }.subscribe().let { disposables.add(it) }

        // Only the first claim in each 300 ms window passes: taps at 0, 100 and 350 ms send claims
        // at 0 and 350, dropping the 100 ms one whatever its mission id. Success carries the
        // mission id and error carries null.
        missionSubject.throttleFirst(300L, TimeUnit.MILLISECONDS)
            .flatMapSingle { missionId ->
                benefitsRepository.claimMission(missionId).map { Resource(ResourceState.Success, missionId) }.onErrorReturn {
                    Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)
                }
            }
            .doOnNext { missionResult.onNext(it) }.subscribe().let { disposables.add(it) }

        // Forwards every user update from the repository into userSubject.
        userDataRepository.rxUser()
            .doOnNext { userSubject.onNext(it) }.subscribe()
            .let { disposables.add(it) }


        // Same error-to-Resource pattern as claiming, but without throttling, so every id sent is
        // reported.
        checkInActions.flatMapSingle { missionId ->
            benefitsRepository.finishMission(missionId).map { Resource(ResourceState.Success, missionId) }.onErrorReturn {
                Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)
            }
        }.doOnNext { finishMissionResult.onNext(it) }.subscribe().let { disposables.add(it) }
    }

    /**
     * Initialized after the init block because Kotlin runs initializers in declaration order; the
     * check-in pipeline reads it only when a later result arrives.
     */
    var checkInDisposable: Disposable? = null

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Emits Loading first, then exactly one Success or Error; each call adds a new subscription to
     * disposables.
     */
    fun getShareInfo() {
        shareInfoResult.onNext(Resource(ResourceState.Loading, null))
        profileRepository.getShareInfo(0)
            .doOnSuccess { shareInfoResult.onNext(Resource(ResourceState.Success, it)) }
            .doOnError {
                shareInfoResult.onNext(
                    Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)
                )
            }
            .subscribe()
            .let { disposables.add(it) }
    }

    fun requestMissionPage() {
        // Both requests must succeed for a page; if either fails, zip yields a single Error
        // Resource instead.
        Single.zip(
            benefitsRepository.getCheckInInfo(),
            benefitsRepository.getMissionList()
        ) { t1, t2 ->
            MissionPage(t1, t2)
        }
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn {
                Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)
            }
            .doOnSuccess { pageSubject.onNext(it) }
            .subscribe()
            .let { disposables.add(it) }
    }

    // The rewards page reads the results and sends its actions under these names.
    val pageData get() = pageSubject
    val checkInData get() = checkInResult
    val missionData get() = missionResult
    val userInfo get() = userSubject
    val finishData get() = finishMissionResult
    val shareInfo get() = shareInfoResult
    /**
     * Same subject AnimTimerConsumer emits into on each tick.
     */
    val animTimer get() = animTrigger
    val receiveMission get() = missionSubject

    /**
     * Refresh re-runs both page requests and publishes a fresh Resource to pageSubject.
     */
    fun getData() = requestMissionPage()

    fun checkIn() = checkInSubject.onNext(0)

    fun share() = getShareInfo()
}
