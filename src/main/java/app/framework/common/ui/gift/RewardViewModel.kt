package app.framework.common.ui.gift

import androidx.activity.j_2
import androidx.appcompat.app.h0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import bc.GiftPack
import bc.RewardTopThree
import bc.TicketBalance
import bc.UserInfo
import bc.VoteResult

import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository

import io.reactivex.subjects.PublishSubject

import na.Resource
import na.ResourceState

/**
 * State for one activityId. Results are pushed into subjects rather than returned, so the UI must
 * subscribe to each stream it needs.
 */
class RewardViewModel(
    val activityId: Int,
    val userRepository: UserDataRepository,
    val bookRepository: BookDataRepository
) : ViewModel() {

    val rewardResult = io.reactivex.subjects.a_2<Resource<Pair<Int, Int>>>()
    val disposables = io.reactivex.disposables.a_2()

    val rewardTopThree = io.reactivex.subjects.a_2<RewardTopThree>()
    val userInfoSubject = io.reactivex.subjects.a_2<UserInfo>()
    val ticketBalanceSubject = io.reactivex.subjects.a_2<TicketBalance>()
    /**
     * PublishSubject only delivers to observers subscribed when the event fires, so a vote result
     * sent before subscription is never seen.
     */
    val voteResult = PublishSubject.create<Resource<VoteResult>>()
    val giftPackSubject = io.reactivex.subjects.a_2<Resource<List<GiftPack>>>()
    val rewardByPackResult = PublishSubject.create<Resource<String>>()

    /**
     * Loading starts at construction. Each subscription is added to disposables so it ends with
     * the ViewModel.
     */
    init {
        disposables.b(
            userRepository.rxUser()
                .doOnNext { userInfoSubject.onNext(it) }
                .subscribe()
        )

        disposables.b(
            bookRepository.getRewardTopThree(activityId)
                .doOnSuccess { rewardTopThree.onNext(it) }
                .subscribe()
        )

        disposables.b(
            userRepository.getUserTicketBalance()
                .doOnSuccess { ticketBalanceSubject.onNext(it) }
                .subscribe()
        )

        getGiftPackInfo()
    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * Both outcomes go to giftPackSubject. An error carries null data, so observers must check the
     * state before reading the list. This also runs again after a pack reward succeeds.
     */
    fun getGiftPackInfo() {
        disposables.b(
            userRepository.getGiftPacks()
                .doOnError {
                    val code = h0_2.m(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    giftPackSubject.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .doOnSuccess {
                    giftPackSubject.onNext(Resource(ResourceState.Success, it))
                }
                .subscribe()
        )
    }

    /**
     * On success it echoes back the giftId and voteNum it was called with, so the observer can
     * tell which reward completed.
     */
    fun reward(giftId: Int, voteNum: Int) {
        disposables.b(
            bookRepository.reward(activityId, giftId)
                .doOnComplete {
                    rewardResult.onNext(Resource(ResourceState.Success, Pair(giftId, voteNum)))
                }
                .doOnError {
                    val code = h0_2.m(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    rewardResult.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .subscribe()
        )
    }

    class ViewModelFactory(val activityId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for any supertype of RewardViewModel. Every
            // other class throws.
            if (modelClass.isAssignableFrom(RewardViewModel::class.java)) {
                return RewardViewModel(
                    activityId,
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
