/*
 * Loads one feedback thread for a fixed feedId from the user repository and publishes each outcome
 * on feedListSubject, which the fragment observes. A request runs at construction and again on
 * every requestFeedListList call. Each request's subscription is kept in disposables until
 * onCleared.
 */
package app.framework.common.ui.feedback.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ErrorResumeFunction
import app.framework.common.injection.RepositoryProvider

import com.elritix.data.UserDataRepository

import domain.ComponentResource
import domain.ResourceState

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.a_2

import model.FeedbackDetailGroup

class FeedBackDetailViewModel(private val repository: UserDataRepository, private val feedId: Int) :
    ViewModel() {

    private val disposables = CompositeDisposable()
    val feedListSubject = a_2<ComponentResource<List<FeedbackDetailGroup>>>()

    /**
     * Passes feedId into the view model, and a request for any other class throws
     * IllegalArgumentException.
     */
    class ViewModelFactory(private val feedId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FeedBackDetailViewModel::class.java)) {
                return FeedBackDetailViewModel(RepositoryProvider.getUserRepository(), feedId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    init {
        // Starts loading at construction, without waiting for a caller.
        requestFeedListList()
    }

    override fun onCleared() {
        // Disposes pending requests so that none emits after the view model is gone.
        disposables.clear()
    }

    fun requestFeedListList() {
        disposables.add(repository.getFeedDetailList(feedId)
            .map<ComponentResource<List<FeedbackDetailGroup>>> {
                // An empty list maps to Empty with null data, and any other list maps to Success.
                // For example, three groups give Success carrying those three.
                if (it.isEmpty()) {
                    ComponentResource(ResourceState.Empty, null)
                } else {
                    ComponentResource(ResourceState.Success, it)
                }
            }
            .onErrorReturn(ErrorResumeFunction(1))
            .doOnSuccess {
                feedListSubject.onNext(it)
            }
            .subscribe())
    }
}
