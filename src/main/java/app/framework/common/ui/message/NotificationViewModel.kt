/*
 * Loads and deletes the notification messages of one type and reports the results through subjects
 * that the screen observes. Creating the view model at once requests the first page, emitting a
 * loading resource before the result. Every subscription goes into one CompositeDisposable, which
 * is disposed when the view model is cleared. The Factory supplies the data repository from
 * RepositoryProvider together with the type.
 */
package app.framework.common.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.v_2
import app.framework.common.injection.RepositoryProvider
import bc.ErrorResult
import bc.MessageList
import com.elritix.data.UserDataRepository
import repository.UserRepository as GiftRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.a_2
import resource.Resource
import resource.ResourceState

/**
 * The ViewModel of the notification.
 */
class NotificationViewModel(repository: UserDataRepository, val type: Int) :
    ViewModel() {
    val repository: GiftRepository = repository
    val disposables = CompositeDisposable()

    // Message list's full datas will be pushed through this subject.
    val messageListSubject: a_2<Resource<MessageList>> = a_2()

    // The more messages will be pushed through this subject.
    val moreMessageSubject: a_2<Resource<MessageList>> = a_2()

    // The delete message result will be pushed through this subject.
    val deleteResultSubject: a_2<ErrorResult> = a_2()

    // The deleted message ids will be pushed through this subject.
    val deletedIdsSubject: a_2<IntArray> = a_2()

    init {
        requestMessageList(true)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * On success the result is emitted before the deleted ids; on failure only an error result is
     * emitted. The empty subscribe handlers keep a failure from reaching the global error handler.
     */
    fun delMessage(ids: IntArray) {
        val subscribe = repository.batchDeleteMessageList(ids)
            .doOnSuccess {
                deleteResultSubject.onNext(it)
                deletedIdsSubject.onNext(ids)
            }.doOnError {
                deleteResultSubject.onNext(ErrorResult(v_2.r(it).code, v_2.r(it).desc))
            }.subscribe({}, {})

        disposables.add(subscribe)
    }

    fun requestMessageList(isFirst: Boolean) {
        if (isFirst) {
            messageListSubject.onNext(Resource(ResourceState.LoadingState2, null))
        }

        // Always requests page 0. Failures become an Error resource, so the subject receives a
        // value either way.
        val disposable = repository.newMessageList(type, 0)
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn { Resource(ResourceState.Error(v_2.r(it).code, v_2.r(it).desc), null) }
            .doOnSuccess {
                messageListSubject.onNext(it)
            }
            .subscribe()

        disposables.add(disposable)
    }

    class Factory(val type: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
                return NotificationViewModel(
                    RepositoryProvider.provideDataRepo(),
                    type
                ) as T
            }
            // Any other ViewModel class requested from this factory is rejected.
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

}
