package app.framework.common.app.message

import androidx.lifecycle.ViewModel

import app.framework.common.Function1Adapter
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.login.ConsumerAdapter
import app.framework.common.app.payment.log.createPublishSubject

import com.elritix.data.UserDataRepository

import helpers.createSubject

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2

import okhttp3.m_2

import repository.UserRepository

import state.ResourceState

/**
 * type selects which message list is fetched, both here and for later pages.
 */
class NotificationViewModel(repository: UserDataRepository, val type: Int) : ViewModel() {

    val repository: UserRepository = repository

    val disposables = CompositeDisposable()

    val loadingSubject = createPublishSubject<ResourceState<*>>("create(...)")
    val errorSubject = createPublishSubject<ResolvedError>("create(...)")
    val listSubject = createPublishSubject<List<DLMessage.Item>>("create(...)")
    val refreshSubject = createPublishSubject<OperateResult<Unit>>("create(...)")
    val itemsSubject = createSubject<List<EpoxyModel<*>>>("create(...)")
    val moreItemsSubject = createSubject<List<EpoxyModel<*>>>("create(...)")

    var unReadCount: Int by NotificationDeferredValue(0, this)

    /**
     * The first page is requested, with a loading state, as soon as the view model is built.
     */
    init {
        requestMessageList(true)
    }

    public override fun onCleared() {
        disposables.e()
    }

    /**
     * Marks the given messages read in one request. The handler also receives the same array.
     */
    fun markMessagesRead(arr: IntArray) {
        val disposable = e_2(
                repository.batchReadDLMessageList(arr),
                ConsumerAdapter(12, NotificationBatchReadMessage(this, arr)),
                1
        ).h()
        disposables.c(disposable)
    }

    /**
     * loading decides whether loadingSubject gets a state first. This request always starts at
     * offset 0.
     */
    fun requestMessageList(loading: Boolean) {
        if (loading) {
            loadingSubject.onNext(m_2.x())
        }
        val mapped = f_2(
                repository.getDLMessageList(type, 0),
                Function1Adapter(17, NotificationMessageListSuccess(this)),
                2
        )
        val withFallback = j_2(mapped, 1, ChannelCallbackHandler(11), null)
        val disposable = e_2(
                withFallback,
                ConsumerAdapter(13, NotificationMessageListError(this)),
                1
        ).h()

        disposables.c(disposable)
    }
}
