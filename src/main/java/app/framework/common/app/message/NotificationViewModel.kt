package app.framework.common.app.message

import androidx.lifecycle.ViewModel
import app.util2.toApiResult
import app.util2.toMessagePage
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.UserDataRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.MessagePage
import repository.UserRepository
import result.ApiResult

/**
 * type selects which message list is fetched, both here and for later pages.
 */
class NotificationViewModel(repository: UserDataRepository, val type: Int) : ViewModel() {

    val repository: UserRepository = repository

    val disposables = CompositeDisposable()

    /** The first page (loading, then the page or the error). */
    val messageList = BehaviorSubject.create<ApiResult<MessagePage>>()
    /** A later page, or the end of the list. */
    val moreMessageList = BehaviorSubject.create<ApiResult<MessagePage>>()
    /** A failed read or delete: the server's code and message. */
    val requestError = PublishSubject.create<app.model2.ApiResult>()
    /** The ids just deleted. */
    val deletedMessages = PublishSubject.create<IntArray>()
    /** A message just read (its id), or 0 when all were. */
    val refreshMessage = PublishSubject.create<Int>()
    /** The unread count of this type, when it turns zero or positive. */
    val moreItemsSubject = BehaviorSubject.createDefault(0)

    var unReadCount: Int by NotificationDeferredValue(0, this)

    /**
     * The first page is requested, with a loading state, as soon as the view model is built.
     */
    init {
        requestMessageList(true)
    }

    companion object {
        /** Read by FunctionConsumer's kinds 9 to 15 before their handler runs (class initialisation). */
        const val properties = 0
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    @JvmName("updateUnReadCount")
    fun setUnReadCount(count: Int) {
        unReadCount = count
    }

    @JvmName("messageType")
    fun getType() = type

    fun unreadTotal() = unReadCount

    /**
     * Marks the given messages read in one request. The handler also receives the same array.
     */
    fun markMessagesRead(arr: IntArray) {
        val disposable = repository.batchReadDLMessageList(arr)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ BatchReadMessageAction(this, arr)(it.toApiResult()) }, { DelMessageErrorAction(this)(it) })
        disposables.add(disposable)
    }

    fun readMessages(arr: IntArray) = markMessagesRead(arr)

    /** Marks every message of this type read. */
    fun allReadMessage(type: Int) {
        disposables.add(
            repository.allReadDLMessageList(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ AllReadMessageAction(this)(it.toApiResult()) }, { DelMessageErrorAction(this)(it) })
        )
    }

    /** Deletes the messages; many tells a batch from one message (whose read state is given). */
    fun delMessage(arr: IntArray, readState: Int, many: Boolean) {
        disposables.add(
            repository.batchDeleteDLMessageList(arr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ DelMessageSuccessAction(many, this, readState, arr)(it.toApiResult()) }, { DelMessageErrorAction(this)(it) })
        )
    }

    fun loadMessages(loading: Boolean) = requestMessageList(loading)

    /**
     * loading decides whether messageList gets a state first. This request always starts at
     * offset 0.
     */
    fun requestMessageList(loading: Boolean) {
        if (loading) {
            messageList.onNext(ApiResult.loading())
        }
        val disposable = repository.dlMessageList(type, 0)
            .map { RequestMessageListMapper(this)(it.toMessagePage()) }
            .onErrorReturn {
                val error = ExceptionTransform.toResolvedError(it)
                ApiResult.error(error.code, error.desc)
            }
            .subscribe(RequestMessageListConsumer(this)::invoke)
        disposables.add(disposable)
    }
}
