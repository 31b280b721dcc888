/*
 * Loads the genre list when the view model is created and publishes loading, result or error
 * values through a BehaviorSubject. The repository stream is mapped by GenreListMapper, errors are
 * turned into values by GenreListErrorMapper, and each value goes to GenreListSubscriber, which is
 * handed this view model.
 */
package app.framework.common.app.genre

import androidx.lifecycle.ViewModel
import app.model2.NewGenreList
import com.elritix.data.RecommendRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import result.ApiResult

class GenreViewModel(
    private val recommendRepository: RecommendRepository

) : ViewModel() {
    private val disposables = CompositeDisposable()
    fun requestGenreList() {
        // Emitting loading first means subscribers see that state before any result arrives; the
        // BehaviorSubject replays the latest value to each new subscriber.
        subject.onNext(ApiResult.loading())
        val subscribe = recommendRepository.getNewGenre(null)
            .map { GenreListMapper.invoke(it) }
            .onErrorReturn { GenreListErrorMapper.invoke(it) }
            .doOnNext { GenreListSubscriber(this).invoke(it) }
            .subscribe()
        disposables.add(subscribe)
    }

    /** The genre page's state: loading, the genre groups, or the error. */
    val subject = BehaviorSubject.create<ApiResult<NewGenreList>>()

    init {
        requestGenreList()
    }

    override fun onCleared() {
        // Disposing the collected subscriptions when the view model is cleared stops delivery from
        // any request still running.
        disposables.dispose()
    }
}
