package app.framework.common.app.home.more

import androidx.lifecycle.ViewModel
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.RecommendRepository
import io.reactivex.disposables.CompositeDisposable
import model.MoreListModel
import okhttp3.m_2
import repository.StoreRepository
import result.ApiResult

class HomeMoreViewModel(
    repo: RecommendRepository,
    id: String
) : ViewModel() {

    private val repo: StoreRepository = repo
    private val id: String = id

    private val disposables = CompositeDisposable()
    val moreList = createPublishSubject<ApiResult<MoreListModel>>("create(...)")

    /**
     * Loading starts as soon as the view model is created, so the screen does not have to ask for
     * the first page.
     */
    init {
        requestMoreList()
    }

    /**
     * Disposing here cancels a request still in flight once the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * onErrorReturn turns a failure into a value, so every request pushes exactly one result to
     * moreList.
     */
    fun requestMoreList() {
        val subscribe = (repo as RecommendRepository).getBookStoreMore(id, 0, null)
            .map { m_2.D(it) }
            .onErrorReturn(ChannelCallbackHandler(4))
            .doOnSuccess { moreList.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }
}
