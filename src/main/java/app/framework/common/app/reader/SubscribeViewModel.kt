package app.framework.common.app.reader

import android.view.View
import androidx.lifecycle.ViewModel
import app.model2.BatchSubscribeInfo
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
    val subscriptionSubject = BehaviorSubject.create<BatchSubscribeInfo>()
    val selectedCountSubject = PublishSubject.create<Int>()
    /** A failed request's error code and description. */
    val observedCountSubject = PublishSubject.create<Pair<Int, String>>()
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
                availableIds.subscribe(Function1Adapter(10, AvailableIdsConsumer(this)))
        )

        // A selected count above the number of unlockable ids is capped: choosing 100 with 37 ids
        // left asks for 37, and with no list for 0. The price of that many is asked for a signed-in user.
        disposables.add(
                selectedCountSubject.filter(Function1Adapter(4, StoreCountPredicate))
                        .map { count -> minOf(count, catalogSubject.value?.size ?: 0) }
                        .flatMapCompletable(ObserverCountMapper(this))
                        .subscribe()
        )
    }

    /** The sheet's choice of the next [count] chapters (10, 50 or 100): BatchSubscribeClickListener's kinds 0 to 2. */
    fun goChapterNext(fragment: BatchSubscribeFragment, view: View, count: Int) {
        val kind = when (count) {
            10 -> 0
            50 -> 1
            else -> 2
        }
        BatchSubscribeClickListener(fragment, kind).onClick(view)
    }

    /** The sheet's choice of all the chapters left to unlock: BatchSubscribeClickListener's kind 3. */
    fun goChapterAll(fragment: BatchSubscribeFragment, view: View) {
        BatchSubscribeClickListener(fragment, 3).onClick(view)
    }

    /** The sheet's unlock button: BatchSubscribeClickListener's buying kind. */
    fun doUnlockBulk(fragment: BatchSubscribeFragment) {
        BatchSubscribeClickListener(fragment, 5).onClick(fragment.binding.bulkUnlockButton)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
