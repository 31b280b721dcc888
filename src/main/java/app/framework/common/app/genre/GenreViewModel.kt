package app.framework.common.app.genre

import androidx.lifecycle.ViewModel

import com.elritix.data.RecommendRepository

import io.reactivex.disposables.a

import app.framework.common.app.payment.log.createPublishSubject

class GenreViewModel(
    private val recommendRepository: RecommendRepository

) : ViewModel() {
    private val disposables = a()
    fun requestGenreList() {
        val subscribe = recommendRepository.getNewGenre(null)
            .map { it.toPresentation() }
            .filter {
                // Results whose first list is empty are dropped, so subject never emits one.
                it.first.isNotEmpty()
            }
            .doOnNext {
                subject.onNext(it)
            }
            .subscribe()
        disposables.c(subscribe)
    }

    val subject = createPublishSubject<Pair<List<GenreData>, Boolean>>("create(...)")

    /**
     * Kotlin runs initializers and init blocks in source order. This block must stay below
     * subject's declaration, or subject would still be null if doOnNext ran during init.
     */
    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.e()
    }
}
