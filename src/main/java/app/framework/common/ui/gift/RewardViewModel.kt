/*
 * Backs the reward screen for one activity. On creation it subscribes to the user stream and loads
 * the top-three ranking, ticket balance and gift packs, republishing each result on a subject the
 * view observes. Gift sends go through reward, whose outcome lands on rewardResult. The callback
 * classes in this package write vote and pack-reward outcomes to voteResult and
 * rewardByPackResult. Every subscription joins disposables, which onCleared disposes.
 */
package app.framework.common.ui.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

import com.elritix.data.network.model.GiftPackItemModel as GiftPack
import com.elritix.data.network.model.RewardTopThreeModel as RewardTopThree
import com.elritix.data.network.model.MonTicketModel as TicketBalance
import bc.UserInfo
import com.elritix.data.network.model.VoteMonTicketModel as VoteResult

import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import com.elritix.common.transform.ExceptionTransform.toResolvedError

import resource.Resource
import resource.ResourceState

class RewardViewModel(
    val activityId: Int,
    val userRepository: UserDataRepository,
    val bookRepository: BookDataRepository
) : ViewModel() {

    /**
     * Behavior subjects replay their latest value to late subscribers, so a recreated view still
     * gets the last state. A Success here carries the (giftId, voteNum) pair, and an Error carries
     * null.
     */
    val rewardResult = BehaviorSubject.create<Resource<Pair<Int, Int>>>()
    val disposables = CompositeDisposable()

    val rewardTopThree = BehaviorSubject.create<RewardTopThree>()
    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    val ticketBalanceSubject = BehaviorSubject.create<TicketBalance>()
    /**
     * Publish subjects emit only to current subscribers, so a vote or pack-reward outcome is not
     * replayed to a view that subscribes afterwards.
     */
    val voteResult = PublishSubject.create<Resource<VoteResult>>()
    val giftPackSubject = BehaviorSubject.create<Resource<List<GiftPack>>>()
    val rewardByPackResult = PublishSubject.create<Resource<String>>()

    /**
     * Each stream only forwards its values to a subject. Its subscription is kept in disposables
     * so that it ends when the model is cleared.
     */
    init {
        disposables.add(
            userRepository.rxUser()
                .doOnNext { userInfoSubject.onNext(it) }
                .subscribe()
        )

        disposables.add(
            bookRepository.rewardTopThree(activityId)
                .doOnSuccess { rewardTopThree.onNext(it) }
                .subscribe()
        )

        disposables.add(
            userRepository.getUserTicketBalance()
                .doOnSuccess { ticketBalanceSubject.onNext(it) }
                .subscribe()
        )

        // The same method runs again after a successful pack reward, so giftPackSubject can
        // receive several emissions.
        getGiftPackInfo()
    }

    /** The reward page sends a gift under this name. */
    fun rewardGift(giftId: Int, voteNum: Int) = reward(giftId, voteNum)

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * A failure emits an Error with null data; otherwise the list is wrapped in Success. Each call
     * adds another subscription to disposables, and all of them are held until onCleared.
     */
    fun getGiftPackInfo() {
        disposables.add(
            userRepository.getGiftPacks()
                .doOnError {
                    val code = toResolvedError(it).code
                    val desc = toResolvedError(it).desc
                    giftPackSubject.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .doOnSuccess {
                    giftPackSubject.onNext(Resource(ResourceState.Success, it))
                }
                .subscribe()
        )
    }

    /**
     * Only the gift id goes to the repository; voteNum is echoed back so observers get both with
     * the success. For example, reward(5, 10) completing emits Success with Pair(5, 10).
     */
    fun reward(giftId: Int, voteNum: Int) {
        disposables.add(
            bookRepository.reward(activityId, giftId)
                .doOnComplete {
                    rewardResult.onNext(Resource(ResourceState.Success, Pair(giftId, voteNum)))
                }
                .doOnError {
                    val code = toResolvedError(it).code
                    val desc = toResolvedError(it).desc
                    rewardResult.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .subscribe()
        )
    }

    /**
     * Builds the model with the given activity id and the repositories from RepositoryProvider.
     * Any requested class that RewardViewModel cannot be assigned to is rejected with
     * IllegalArgumentException.
     */
    class ViewModelFactory(val activityId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RewardViewModel::class.java)) {
                return RewardViewModel(
                    activityId,
                    RepositoryProvider.getUserRepo(),
                    RepositoryProvider.getBookRepo()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
