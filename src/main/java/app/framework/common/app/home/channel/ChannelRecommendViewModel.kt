package app.framework.common.app.home.channel

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.StoreDataRepository
import app.bookshelf.AppHelpers
import io.reactivex.disposables.CompositeDisposable
import repository.StoreRepository

class ChannelRecommendViewModel(
    val channelId: String,
    repository: StoreDataRepository
) : ViewModel() {

    val repository: StoreRepository = repository

    val disposables = CompositeDisposable()

    val stateSubject = createPublishSubject("create(...)")

    val eventSubject = AppHelpers.createSubject("create(...)")

    init {
        // The first load starts during construction, before any caller can subscribe to
        // eventSubject.
        requestChannelRecommend()
    }

    override fun onCleared() {
        disposables.e()
    }

    fun requestChannelRecommend() {
        val recommend = repository.getChannelRecommend(channelId, null)
        val mapped = io.reactivex.internal.operators.single.f_2(recommend, { it }, 2)
        // ChannelCallbackHandler(0) turns a Throwable into an error response value, which is then
        // delivered to eventSubject like a normal result.
        val recovered = io.reactivex.internal.operators.completable.j_2(mapped, 1, ChannelCallbackHandler(0), null)
        val subscribe = io.reactivex.internal.operators.single.e_2(
            recovered,
            { result -> eventSubject.onNext(result) },
            1
        ).h()
        // Every call, including retries, adds one more subscription; none is removed before
        // onCleared.
        disposables.c(subscribe)
    }
}
