package app.framework.common.ui.reader_group.sameauthor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.ErrorResourceMapper
import com.elritix.data.search.SearchDataRepository
import gc.BookItem
import na.Resource
import na.ResourceState

class SameAuthorViewModel(
    private val loadOtherBooks: SearchDataRepository,
    private val bookId: Int,
    private val isGetCurrentBook: Int
) : ViewModel() {

    private val disposables = io.reactivex.disposables.a_2()

    val booksSubject = io.reactivex.subjects.a_2<Resource<List<BookItem>>>()

    /**
     * Loading starts at construction and runs once per instance; nothing here loads again.
     */
    init {
        getOtherBooks()
    }

    override fun onCleared() {
        disposables.e()
    }

    private fun getOtherBooks() {
        loadOtherBooks.requestOtherBooks(bookId, isGetCurrentBook)
            .map { it ->
                if (it.isEmpty()) {
                    // An empty list becomes the Empty state with no data, not Success.
                    Resource<List<BookItem>>(ResourceState.Empty, null)
                } else {
                    Resource(ResourceState.Success, it)
                }
            }
            .onErrorReturn(ErrorResourceMapper(3))
            .subscribe { state ->
                booksSubject.onNext(state)
            }
            .let(disposables::b)
    }

    class Factory(
        private val bookId: Int,
        private val isGetCurrentBook: Int
    ) : ViewModelProvider.Factory {
        /**
         * Only SameAuthorViewModel or one of its supertypes is accepted; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SameAuthorViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SameAuthorViewModel(
                    RepositoryProvider.provideSearchRepository(),
                    bookId,
                    isGetCurrentBook
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
