package app.framework.common.app.reader

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import domain.BookRepository
import io.reactivex.internal.operators.observable.p_2

class SubscribeViewModel(
        val bookId: Int,
        val chapterId: Int,
        val autoSubscribe: Int,
        repo: BookDataRepository
) : ViewModel() {

    val repository: BookRepository = repo

    /**
     * catalogSubject carries the ids still to unlock, not the full catalog.
     */
    val catalogSubject = io.reactivex.subjects.c_2.create<List<Int>>()
    val subscriptionSubject = io.reactivex.subjects.c_2.create<Any>()
    val selectedCountSubject = io.reactivex.subjects.f_2.create<Int>()
    val observedCountSubject = io.reactivex.subjects.f_2.create<Int>()
    val availableIdsSubject = io.reactivex.subjects.f_2.create<IntArray>()

    val disposables = io.reactivex.disposables.a()

    init {
        // Pairs the book subscription with the catalog to derive the unlockable ids.
        val availableIds = mc.x_2.l(
                repo.getBookSubscription(bookId),
                repo.getCatalog(bookId, false),
                SubscriptionCatalogCombiner(this)
        ).g(emptyList<Int>())
        @Suppress("UNCHECKED_CAST")
        disposables.c(
                io.reactivex.internal.operators.single.e_2(
                        availableIds,
                        Function1Adapter(10) { ids -> catalogSubject.onNext(ids as List<Int>) },
                        1
                ).h()
        )

        // A selected count above the number of unlockable ids is capped: choosing 100 with 37 ids
        // left emits 37, and with no list it emits 0.
        disposables.c(
                p_2(
                        selectedCountSubject,
                        Function1Adapter(4) { count ->
                            observedCountSubject.onNext(minOf(count as Int, catalogSubject.h()?.size ?: 0))
                        }
                ).d()
        )
    }
}
