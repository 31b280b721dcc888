/*
 * Loads the reward list for one book and publishes it as Resource states on rewardListSubject. The
 * request starts as soon as the ViewModel is built, and its subscription stays in disposables
 * until onCleared clears it. Because the subject is a BehaviorSubject, a view that subscribes
 * after the result arrives still gets the latest state. Factory supplies the bookId and takes the
 * book repository from RepositoryProvider.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import app.model2.BookReward
import com.elritix.data.BookDataRepository
import com.elritix.data.BookDataRepository as BookRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.Resource
import com.elritix.common.transform.ExceptionTransform.toResolvedError
import resource.ResourceState

class TopFansViewModel(
    val bookId: Int,
    repository: BookDataRepository
) : ViewModel() {

    val repository: BookRepository = repository
    val disposables = CompositeDisposable()
    val rewardListSubject = BehaviorSubject.create<Resource<List<BookReward>>>()

    init {
        requestBookRewardList()
    }

    /**
     * Clearing disposes a pending request, so its callbacks stop pushing into the subject once the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Calling this again refetches: each call adds another subscription and pushes a fresh state.
     */
    fun requestBookRewardList() {
        val disposable = repository.getBookRewards(bookId)
            .doOnSuccess {
                // An empty list is reported as EmptyState with null data, not as Success with an
                // empty list, so observers must handle a null payload.
                if (it.rewardList.isEmpty())
                    rewardListSubject.onNext(Resource(ResourceState.EmptyState, null))
                else
                    rewardListSubject.onNext(
                        Resource(
                            ResourceState.Success,
                            it.rewardList
                        )
                    )
            }
            .doOnError {
                // A failure becomes an Error state that carries the resolved code and description,
                // with no data.
                rewardListSubject.onNext(
                    Resource(
                        ResourceState.Error(
                            toResolvedError(it).code,
                            toResolvedError(it).desc
                        ),
                        null
                    )
                )
            }
            .subscribe()

        disposables.add(disposable)
    }

    class Factory(val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only TopFansViewModel or one of its supertypes can be requested; any other class
            // throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(TopFansViewModel::class.java)) {
                return TopFansViewModel(
                    bookId,
                    RepositoryProvider.getBookRepo()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
