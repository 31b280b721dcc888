package app.framework.common.app.home.recommend

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.PaymentLogHelpersKt
import com.elritix.data.StoreDataRepository
import io.reactivex.subjects.c_2

/**
 * The first request starts in init, so stateSubject gets a result without the UI asking for one.
 */
class SubRecommendViewModel(private val sectionId: Int, private val repository: StoreDataRepository) : ViewModel() {
    val disposables = io.reactivex.disposables.a()
    val stateSubject: c_2<RequestState<SubRecommend>> = PaymentLogHelpersKt.createSubject("create(...)")

    init {
        requestSubRecommend()
    }

    override fun onCleared() {
        disposables.e()
    }

    fun requestSubRecommend() {
        val subscribe = repository.getSubRecommend(sectionId, null)
                .map<RequestState<SubRecommend>> {
                    if (it.code == 0) {
                        // The first list is always empty here; only the channel list is filled
                        // from the response.
                        RequestState.Success(SubRecommend(emptyList(), it.data.map { r ->
                            SubRecommend.Channel(r.id, r.imageUrl, r.channelName, r.hot, r.status, r.updateTime,
                                    r.channelAbstract, r.books.map { b ->
                                BookInformation(b.id, b.name, b.cover, b.author, b.channel, b.channelId, b.status,
                                        b.updateTime, b.summary, b.firstCategory, b.secondCategory, b.wordCount)
                            })
                        }))
                    } else {
                        // A nonzero code is thrown so that onErrorReturn turns it into Failure,
                        // like any network error; subscribers never get an error event.
                        error("code=${it.code}")
                    }
                }
                .onErrorReturn { RequestState.Failure() }
                .doOnSuccess { stateSubject.onNext(it) }
                .subscribe()
        disposables.c(subscribe)
    }
}
