package app.framework.common.app.reader

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class SubscribeViewModel(
        val bookId: Int,
        val chapterId: Int,
        val autoSubscribe: Int,
        repo: BookDataRepository
) : ViewModel() {

    val repository: BookDataRepository = repo

    /**
     * catalogSubject carries the ids still to unlock, not the full catalog.
     */
    val catalogSubject = BehaviorSubject.create<List<Int>>()
    val subscriptionSubject = BehaviorSubject.create<Any>()
    val selectedCountSubject = PublishSubject.create<Int>()
    val observedCountSubject = PublishSubject.create<Int>()
    val availableIdsSubject = PublishSubject.create<IntArray>()

    val disposables = CompositeDisposable()

    init {
        // Pairs the book subscription with the catalog to derive the unlockable ids.
        val availableIds = Single.zip(
                repo.getSubscriptionChapterIds(bookId),
                repo.getBookDetail(bookId, false),
                SubscriptionCatalogCombiner(this)
        ).onErrorReturnItem(emptyList<Int>())
        disposables.add(
                availableIds.subscribe { ids -> catalogSubject.onNext(ids) }
        )

        // A selected count above the number of unlockable ids is capped: choosing 100 with 37 ids
        // left emits 37, and with no list it emits 0.
        disposables.add(
                selectedCountSubject.subscribe { count ->
                    observedCountSubject.onNext(minOf(count, catalogSubject.value?.size ?: 0))
                }
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
