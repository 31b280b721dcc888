/*
 * Holds the main screen's state as Rx subjects that views subscribe to: the discover channel list,
 * the user badge and the self-update count. The init block sets up a badge reload debounced by one
 * second, loads the count, and reloads it whenever the observed user id changes. Subscriptions
 * live in two CompositeDisposables that onCleared clears. The count has its own container so that
 * each reload replaces the request before it.
 */
package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.BookRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository

import domain.RecommendRepository
import domain.UserRepository

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow

import model.AppUpdate
import model.DiscoverChannel
import model.UserBadge

import resource.Resource

class MainViewModel(
    account: RecommendDataRepository,
    userRepository: UserDataRepository
) : ViewModel() {

    val account: RecommendRepository = account
    val userRepository: UserRepository = userRepository

    val storeRepository: StoreDataRepository = RepositoryProvider.getStoreRepository()

    /**
     * A BehaviorSubject, so a late subscriber still receives the most recent update state.
     */
    val updateStateSubject = BehaviorSubject.create<Resource<AppUpdate>>()
    val disposables = CompositeDisposable()

    val badgeSubject = BehaviorSubject.create<UserBadge>()

    val debounceTrigger = PublishSubject.create<Unit>()

    val selectedIndexSubject = PublishSubject.create<Int>()

    val selfUpdateRepository: BookRepository =
        RepositoryProvider.getFeedRepository()
    val stateFlow = MutableStateFlow(1)
    val refreshSubject = PublishSubject.create<Boolean>()
    /**
     * Hiding the subject lets callers observe refreshes without being able to emit them.
     */
    val refreshObservable: Observable<Boolean> = refreshSubject.hide()

    val channelsSubject: BehaviorSubject<List<DiscoverChannel>> = BehaviorSubject.create()


    val selfUpdateCountSubject = BehaviorSubject.create<Int>()

    /**
     * Starts from RepositoryProvider's id; observeUser reloads the count only when an emitted id
     * differs from this value.
     */
    var selfUpdateStateId: Int = RepositoryProvider.getUserId()

    /**
     * Kept apart from disposables so a count reload can drop its earlier request without touching
     * the other subscriptions.
     */
    val selfUpdateDisposables = CompositeDisposable()

    var pendingCount = 0
    var isRefreshing = false
    var isPaused = false

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only a request for MainViewModel or one of its supertypes is served, built from
            // RepositoryProvider's repositories; any other class throws.
            return if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                MainViewModel(
                    RepositoryProvider.getRecommendRepository(),
                    RepositoryProvider.getUserRepository()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    init {

        // Reload the user badge once the triggers have been quiet for a second
        debounceTrigger.debounce(1, TimeUnit.SECONDS)
            .flatMapCompletable {
                // onErrorComplete turns a failed fetch into completion, so one error does not end
                // the debounced chain and later triggers still reload.
                userRepository.getUserBadge()
                    .doOnSuccess { badgeSubject.onNext(it) }
                    .ignoreElement()
                    .onErrorComplete()
            }
            .subscribe()
            .also {
                disposables.add(it)
            }

        // Loads the count once for the starting id; after that, user changes drive reloads.
        getBookSelfUpdateStateCount()

        // Follow the signed-in user and reload the count when it changes
        userRepository.observeUser().subscribe(
            {
                if (it.id != selfUpdateStateId) {
                    selfUpdateStateId = it.id
                    getBookSelfUpdateStateCount()
                }
            }
        ).also {
            disposables.add(it)
        }
    }

    public override fun onCleared() {
        disposables.clear()
        selfUpdateDisposables.clear()
    }

    fun fetchDiscoverChannel() {
        storeRepository.getDiscoverChannels(false)
            .doOnSuccess {
                // On success the fixed ranking and featured entries come first, then the server
                // channels in order; three server channels give five entries.
                channelsSubject.onNext(
                    mutableListOf<DiscoverChannel>().apply {
                        add(DiscoverChannel("rank", "Ranking"))
                        add(DiscoverChannel("home", "Featured"))
                        addAll(it.channels)
                    }
                )
            }
            .doOnError {
                // A failed fetch still publishes the two fixed entries, so the list has these two
                // fallback channels.
                channelsSubject.onNext(
                    listOf(
                        DiscoverChannel("rank", "Ranking"),
                        DiscoverChannel("home", "Featured")
                    )
                )
            }
            .subscribe({}, {})
            .also {
                disposables.add(it)
            }
    }

    fun getBookSelfUpdateStateCount() {
        selfUpdateRepository.getBookSelfUpdateStateCount(selfUpdateStateId)
            .subscribe({ selfUpdateCountSubject.onNext(it) }, {})
            .also {
                selfUpdateDisposables.apply {
                    // Clearing first disposes any request still in flight, so a count for an
                    // earlier user id cannot arrive after the new one.
                    clear()
                    add(it)
                }
            }
    }

    fun observeSelectedIndex(): Observable<Int> {
        return selectedIndexSubject.hide()
    }


    fun getRealDiscoverChannelPosition(): Int {
        val channels = channelsSubject.value
        // Gives 0 only while no list has loaded. With a list that lacks the selected id,
        // indexOfFirst returns -1.
        return channels?.indexOfFirst {
            it.id == account.getSelectedChannelId()
        } ?: 0
    }

}
