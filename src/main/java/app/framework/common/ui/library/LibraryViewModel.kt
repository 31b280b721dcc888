/*
 * Holds the library screen's state. On creation it asks for act operation data, which then
 * triggers a bookshelf load. It also routes raw menu clicks through a time-based operator into
 * menuClicks and mirrors the download list into downloadIds. requestBookshelf rebuilds the shelf
 * from the feed, filtering by a.l, a.m and bookshelfFilter and ordering by sortMode, then emits it
 * on bookshelfItems. Every subscription made here goes into one disposables container that
 * onCleared works on, and the nested Factory builds the model from RepositoryProvider.
 */
package app.framework.common.ui.library

import androidx.core.view.f2_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import bc.ActOperation2
import bc.BookshelfItem
import bc.DownloadItem
import bc.RecommendBooks
import com.google.android.play.core.assetpacks.a1_2
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.ReadingDataRepository
import com.elritix.data.RecommendDataRepository
import repository.BenefitsRepository
import com.elritix.data.BookDataRepository as BookRepository
import ec.BookRepository2
import ec.SystemRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class LibraryViewModel(
    bookRepository: BookDataRepository,
    readingRepository: ReadingDataRepository,
    recommendRepository: RecommendDataRepository,
    benefitsRepository: BenefitsDataRepository,
) : ViewModel() {

    /**
     * bookRepository keeps its own type, while the other three arguments are stored under
     * different declared types, so each passed data repository must also be of that type;
     * bookRepository is public because RecommendBookIdsFetcher calls it.
     */
    val bookRepository: BookRepository = bookRepository
    private val readingRepository: BookRepository2 = readingRepository
    private val recommendRepository: SystemRepository = recommendRepository
    private val benefitsRepository: BenefitsRepository = benefitsRepository

    private val disposables = io.reactivex.disposables.a_2()
    private val bookshelfItems = io.reactivex.subjects.a_2<List<BookshelfItem>>()

    val selectedKeys = io.reactivex.subjects.a_2<Set<String>>()
    val toggleSignal = PublishSubject<Boolean>()
    val selectAllSignal = PublishSubject<Boolean>()
    val recommendDialogSubject = io.reactivex.subjects.a_2<RecommendBooks>()
    val recommendListSubject = io.reactivex.subjects.a_2<RecommendBooks>()
    val actOperationSubject = io.reactivex.subjects.a_2<ActOperation2>()
    private val feedRepository = RepositoryProvider.getFeedRepository()

    private val bookIdSet = HashSet<String>()
    private val groupedBooks = HashMap<String, List<BookshelfItem>>()
    private val menuClicks = PublishSubject<Boolean>()

    // 11 and 12 pick a descending sort of the shelf, any other value keeps the filtered order
    private var sortMode = 10
    private val menuClickRaw = PublishSubject<Boolean>()
    private val overLimitSignal = PublishSubject<Boolean>()

    /**
     * Holds the b ids of downloads whose g is above zero.
     */
    private val downloadIds = io.reactivex.subjects.a_2<List<Int>>()
    private val busySubject = io.reactivex.subjects.a_2<Boolean>()

    /**
     * requestActOperation runs first and calls requestBookshelf on both success and failure, so
     * the shelf loads after the act operation answers.
     */
    init {
        requestActOperation()
        observeClickMenuItemAction()
        // Keeps downloadIds in step with the repository's download list
        val downloadList = bookRepository.W()
        // For items (b=3, g=2) and (b=5, g=0), downloadIds receives [3].
        val download = app.framework.common.IndexedConsumer({ list: List<DownloadItem> ->
            downloadIds.onNext(list.filter { it.g > 0 }.map { it.b })
        }, 21)
        disposables.b(io.reactivex.internal.operators.flowable.e_2(downloadList, download, Functions.d, Functions.c).g())
    }

    private val shelfItemCache = ArrayList<BookshelfItem>()
    private val unusedSubject = io.reactivex.subjects.a_2<Any>()
    var recommendBooks: RecommendBooks? = null
    private var bookshelfFilter = 0

    fun requestDeepLink(
        ids: Set<Int>,
        flag: Boolean,
    ) {
        // DeepLinkCallback does the work with this model, ids and flag,
        // DeeplinkPrefsListener(this) is the completion handler, and the subscription joins the
        // others.
        val completable = io.reactivex.internal.operators.completable.d_2(app.framework.common.ui.library.DeepLinkCallback(this, ids, flag)).g(od.a_2.c)
        val disposable = io.reactivex.internal.operators.completable.g_2(completable, Functions.d, app.framework.common.ui.library.DeeplinkPrefsListener(this)).e()
        disposables.b(disposable)
    }

    override fun onCleared() {
        disposables.e()
    }

    fun observeClickMenuItemAction() {
        // Raw clicks pass through a time-based operator built with milliseconds and od.a_2.b
        // before SwitchConsumer forwards them to menuClicks.
        val clicks = io.reactivex.internal.operators.observable.c_2(menuClickRaw, TimeUnit.MILLISECONDS, od.a_2.b)
        val disposable = io.reactivex.internal.operators.observable.e_2(clicks, app.framework.common.actiondialog.SwitchConsumer(menuClicks::onNext, 20), Functions.d, Functions.c).d()
        disposables.b(disposable)
    }

    fun requestActOperation() {
        // Both the success and the error handler call requestBookshelf, so the shelf still loads
        // when the act operation request fails; RequestMax asks for an unbounded number of items.
        val disposable = benefitsRepository.c(18).h(
            app.framework.common.ui.activitycenter.ScoreSearchConsumer({
                actOperationSubject.onNext(it)
                requestBookshelf()
            }, 24),
            app.framework.common.ui.bookdetail.VoteFunctionWrapper({
                requestBookshelf()
                it.printStackTrace()
            }, 19),
            FlowableInternalHelper.RequestMax.INSTANCE
        )
        disposables.b(disposable)
    }

    fun requestBookshelf() {
        // Each feed emission first clears the three caches, so entries from an earlier list never
        // remain.
        io.reactivex.internal.operators.flowable.e_2(feedRepository.h(), app.framework.common.ClickConsumer({ list ->
            groupedBooks.clear()
            shelfItemCache.clear()
            bookIdSet.clear()
            // Signals true only above 100 items with a.l over zero: 101 such items give true, 100
            // give false.
            overLimitSignal.onNext(list.filter { it.a.l > 0 }.size > 100)
            // Keeps items with a.l above zero and an empty a.m; with bookshelfFilter 1, f2_2.s
            // must also accept a.c multiplied by 1000.
            var books =
                list.filter { it.a.l > 0 && it.a.m.isEmpty() }.filter { bookshelfFilter != 1 || f2_2.s(it.a.c * 1000L) }
            // Mode 11 orders by f and mode 12 by a.c, each passing second before first to a1_2.f;
            // sortedWith returns a new list.
            books = when (sortMode) {
                11 -> {
                    books.sortedWith(Comparator<BookshelfItem> { first, second ->
                        a1_2.f(second.f, first.f)
                    })
                }
                12 -> {
                    books.sortedWith(Comparator<BookshelfItem> { first, second ->
                        a1_2.f(second.a.c, first.a.c)
                    })
                }
                else -> books
            }
            shelfItemCache.addAll(books)
            bookshelfItems.onNext(books)
        }, 23), Functions.d, Functions.c).g().let { disposables.b(it) }
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * Accepts LibraryViewModel or any supertype of it and throws IllegalArgumentException for
         * every other class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                return LibraryViewModel(RepositoryProvider.getBookRepository(), RepositoryProvider.getReadingRepository(), RepositoryProvider.getRecommendRepository(), RepositoryProvider.getBenefitsRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
