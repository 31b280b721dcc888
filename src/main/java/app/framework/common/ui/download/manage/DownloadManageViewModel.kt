package app.framework.common.ui.download.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model2.Book
import app.model2.RecommendResult
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The user's downloaded books, newest first, as the download table changes, and the books offered
 * when there are none. bookId is the book the page opens on (firstShow gives its row once).
 */
class DownloadManageViewModel(
    private val bookId: Int,
    private val bookRepository: BookDataRepository,
    private val recommendRepository: RecommendRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    val downloads: BehaviorSubject<List<DownloadBook>> = BehaviorSubject.create()
    val recommend: BehaviorSubject<RecommendResult> = BehaviorSubject.create()

    /** One event after each deletion of selected books. */
    val deleteResult: PublishSubject<Unit> = PublishSubject.create()

    /** The row of the book the page opened on, the first time the list holds it. */
    val firstShow: PublishSubject<Int> = PublishSubject.create()

    private var shown = false
    private var downloadList: Disposable? = null

    init {
        refresh()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun refresh() {
        downloadList?.dispose()
        downloadList = bookRepository.rxDownloadList()
            .subscribeOn(Schedulers.io())
            .switchMapSingle { entries ->
                Observable.fromIterable(entries.sortedByDescending { it.updateTime })
                    .concatMapSingle { entry ->
                        // A book the store cannot give now is listed by its id alone.
                        bookRepository.getBook(entry.bookId, false)
                            .onErrorReturn { Book(entry.bookId) }
                            .map { DownloadBook(it, entry) }
                    }
                    .toList()
            }
            .subscribe({ list ->
                downloads.onNext(list)
                val position = list.indexOfFirst { it.book.id == bookId }
                if (!shown && position >= 0) {
                    shown = true
                    firstShow.onNext(position)
                }
            }, {})
        downloadList?.let { disposables.add(it) }
        if (!recommend.hasValue()) {
            disposables.add(
                recommendRepository.getRecommend("download_list", null, null)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ recommend.onNext(it) }, {})
            )
        }
    }

    /** Takes the books off the download list (their tasks and downloaded-chapter records). */
    fun deleteBooks(ids: Collection<Int>) {
        val books = ids.toList()
        disposables.add(
            Completable.fromAction { books.forEach { bookRepository.deleteDownloadBook(it) } }
                .subscribeOn(Schedulers.io())
                .subscribe({ deleteResult.onNext(Unit) }, {})
        )
    }

    /** Removes the book's stored chapters (its catalog and texts). */
    fun deleteById(id: Int): Completable = Completable.fromAction { bookRepository.clearBookCache(id) }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(DownloadManageViewModel::class.java)) {
                DownloadManageViewModel(bookId, RepositoryProvider.getBookRepo(), RepositoryProvider.getRecommendRepo()) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
    }
}
