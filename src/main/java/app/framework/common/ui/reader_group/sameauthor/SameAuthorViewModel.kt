/*
 * ViewModel that asks the search repository for the author's other books once, at construction. It
 * publishes the result as a `Resource` on a BehaviorSubject that the fragment observes. An empty
 * list becomes Empty, a non-empty list becomes Success, and errors are mapped through
 * `ErrorResourceMapper`.
 */
package app.framework.common.ui.reader_group.sameauthor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.ErrorResourceMapper
import com.elritix.data.search.SearchDataRepository
import app.model2.SearchBook as BookItem
import resource.Resource
import resource.ResourceState

class SameAuthorViewModel(
    private val loadOtherBooks: SearchDataRepository,
    private val bookId: Int,
    private val isGetCurrentBook: Int
) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * BehaviorSubject keeps the latest state, so a subscriber arriving after the request finishes
     * still receives the result.
     */
    val booksSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<BookItem>>>()

    init {
        // Runs once per ViewModel instance, not once per view.
        getOtherBooks()
    }

    override fun onCleared() {
        // Disposing cancels a request still in flight when the ViewModel is cleared.
        disposables.dispose()
    }

    private fun getOtherBooks() {
        loadOtherBooks.requestOtherBooks(bookId, isGetCurrentBook)
            .map { it ->
                if (it.isEmpty()) {
                    // Empty carries null data, which the fragment checks through the adapter's
                    // size instead.
                    Resource<List<BookItem>>(ResourceState.Empty, null)
                } else {
                    Resource(ResourceState.Success, it)
                }
            }
            .onErrorReturn(ErrorResourceMapper(3))
            .subscribe { state ->
                booksSubject.onNext(state)
            }
            .let(disposables::add)
    }

    class Factory(
        private val bookId: Int,
        private val isGetCurrentBook: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only `SameAuthorViewModel` can be built here; any other class reaches the exception
            // below.
            if (modelClass.isAssignableFrom(SameAuthorViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SameAuthorViewModel(
                    RepositoryProvider.getSearchRepo(),
                    bookId,
                    isGetCurrentBook
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
