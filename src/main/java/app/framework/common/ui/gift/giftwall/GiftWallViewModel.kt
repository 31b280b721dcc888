/*
 * Loads one book's reward list from the repository and publishes it through two BehaviorSubjects,
 * so a view that subscribes late still gets the latest page state and list. The first page is
 * requested at construction. Each response sets pageState to EMPTY or COMPLETE, and only non-empty
 * lists reach bookRewards. Subscriptions are disposed when the ViewModel is cleared.
 */
package app.framework.common.ui.gift.giftwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import app.framework.common.app.payment.log.PageState
import model.BookReward
import com.elritix.data.BookDataRepository
import repository.BookRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class GiftWallViewModel(private val bookId: Int, repository: BookDataRepository) : ViewModel() {
    private val repository: BookRepository = repository
    private val disposables = CompositeDisposable()
    val pageState = BehaviorSubject.create<PageState>()
    val bookRewards = BehaviorSubject.create<List<BookReward>>()

    init {
        requestBookRewardList(0)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Each call adds one more subscription, and a later non-empty result replaces the value held
     * by bookRewards rather than appending to it.
     */
    fun requestBookRewardList(index: Int) {
        disposables.add(
            repository.getBookRewardList(bookId,index)
                .filter {
                    if (it.isEmpty()) {
                        pageState.onNext(PageState.EMPTY)
                    } else {
                        pageState.onNext(PageState.COMPLETE)
                    }
                    // Dropping empty lists keeps bookRewards at its previous value, so an empty
                    // result is signalled only through pageState.
                    it.isNotEmpty()
                }
                .subscribe({
                    bookRewards.onNext(it)
                },{
                    pageState.onNext(PageState.ERROR)
                })
        )
    }

    /**
     * Builds the ViewModel with the repository from RepositoryProvider and rejects any other
     * requested class.
     */
    class GiftWallViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GiftWallViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return GiftWallViewModel(
                    bookId,
                    RepositoryProvider.getBookRepo()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
