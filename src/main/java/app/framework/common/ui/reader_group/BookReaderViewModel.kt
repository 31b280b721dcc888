package app.framework.common.ui.reader_group

import android.util.LruCache
import androidx.lifecycle.ViewModel
import app.model.ReadRecord
import app.model2.Chapter
import app.model2.ContinueReadInfo
import com.elritix.data.BookDataRepository
import com.elritix.domain.model.ChapterDetail
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.BookInfo
import model.BookShelfItem
import reader.chapter.ChapterBase
import reader.chapter.ChapterContent
import reader.chapter.ChapterPage
import reader.chapter.ContentItem
import reader.chapter.TextChapterItem

/**
 * The reader's state for one book: the book and its catalog, the chapters put into the page list
 * ([chapterContent], each with its direction: 0 replaces the pages, 1 goes below them, -1 above),
 * the chapter being read and the reading history it leaves. The first chapter is [chapterId], else
 * the one last read, else the catalog's first.
 */
class BookReaderViewModel(val bookId: Int, val chapterId: Int) : ViewModel() {
    val repository: BookDataRepository = RepositoryProvider.getBookRepo()
    val disposables = CompositeDisposable()

    val book: BehaviorSubject<BookInfo> = BehaviorSubject.create()
    val bookDetail: BehaviorSubject<BookInfo> get() = book
    val catalog: BehaviorSubject<List<Chapter>> = BehaviorSubject.create()
    var catalogList: List<Chapter> = emptyList()
        private set
    val chapterList: List<Chapter> get() = catalogList

    /** Chapters to load: (chapter id, true to open it in place of the pages shown). */
    val chapterFlowable: PublishSubject<Pair<Int, Boolean>> = PublishSubject.create()
    /** Chapters ready for the page list, with their direction. */
    val chapterContent: PublishSubject<Pair<ContentItem, Int>> = PublishSubject.create()
    /** Each chapter whose text was loaded. */
    val chapterReady: PublishSubject<ChapterDetail> = PublishSubject.create()
    /** A chapter with no id (-1): the book has no further chapter. */
    val pageState: PublishSubject<ChapterBase> = PublishSubject.create()
    val cachedIds: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    val bookInLib: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val libraryFull: PublishSubject<Boolean> = PublishSubject.create()
    val similarRecommendBook: PublishSubject<List<BookInfo>> = PublishSubject.create()
    val chapterUnlocked: PublishSubject<Any> = PublishSubject.create()
    val reportChapterResult: PublishSubject<Boolean> = PublishSubject.create()
    val readLog: PublishSubject<Any> = PublishSubject.create()
    val premiumEvent: PublishSubject<Any> = PublishSubject.create()
    /** Where the reader's "continue" action leads at the book's end, when the book has one. */
    val progressSubject: BehaviorSubject<ContinueReadInfo> = BehaviorSubject.create()

    val chapterCache = LruCache<Int, ChapterBase>(10)
    private val loading = HashSet<Int>()

    /** The chapter on screen (none yet: id -1). */
    var mCurrentChapter: ChapterBase = NoChapter()
    val currentChapterDetail: ChapterDetail? get() = mCurrentChapter.detail
    /** The chapters shown first and last in the page list. */
    private var firstChapter: ChapterBase? = null
    private var lastChapter: ChapterBase? = null

    /** Chapters read since the reader last came to the front. */
    val readChapterIds = LinkedHashSet<Int>()
    /** True when the user had never opened this book before. */
    var isFirstRead = false
        private set
    val section: Int get() = book.value?.book?.sectionId ?: 0

    init {
        disposables.add(chapterFlowable.subscribe { (id, replace) -> requestChapter(id, if (replace) 0 else 1) })
        disposables.add(repository.getCachedChapterIds(bookId).subscribe({ cachedIds.onNext(it) }, {}))
        load()
    }

    fun currentChapter(): ChapterBase = mCurrentChapter

    fun readingState(): ChapterBase = mCurrentChapter

    /** The chapter of the last reading report (the one on screen), once its text is loaded. */
    val currentReportAction: ChapterBase? get() = mCurrentChapter.takeIf { it.detail != null }

    fun requireCurrentReportAction(): ChapterBase = currentReportAction!!

    /** Loads the book, its catalog and the chapter to start at. */
    private fun load() {
        disposables.add(
            Single.fromCallable {
                val store = repository.coreStore
                val record = store.database.db.database.libraryDao().getReadRecord(bookId, store.userId)
                Optional(record)
            }.subscribeOn(Schedulers.io())
                .flatMap { saved ->
                    repository.getBook(bookId, false).zipWith(repository.getBookDetail(bookId, false)) { b, c ->
                        Triple(saved.value, b, c)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (saved, b, chapters) ->
                    isFirstRead = saved == null || saved.readTime == 0L
                    bookInLib.onNext(saved?.favorite == true)
                    book.onNext(BookInfo(b, shelfItem(b, saved)))
                    catalogList = chapters
                    catalog.onNext(chapters)
                    val start = when {
                        chapterId > 0 -> chapterId
                        saved != null && saved.chapterId > 0 -> saved.chapterId
                        else -> chapters.firstOrNull()?.id ?: 0
                    }
                    val position = if (chapterId <= 0 && saved != null && saved.chapterId == start) saved.chapterPosition else 0
                    // A book without chapters has nothing to open: the error view offers a retry.
                    if (start <= 0) failed(0, 0, NoSuchElementException("The book has no chapters"))
                    else requestChapter(start, 0, position)
                }, { error -> failed(chapterId, 0, error) })
        )
    }

    private fun shelfItem(b: app.model2.Book, saved: ReadRecord?) = BookShelfItem(
        b.id, b.name, b.cover, b.authorName, b.status, b.lastChapterTitle, b.updateTime,
        saved?.chapterPosition ?: 0, b.chapterCount, b.finished == 1, saved?.chapterId ?: 0, saved?.readTime ?: 0L,
        saved?.autoSubscribe ?: false, saved?.firstChapterId ?: 0
    )

    /**
     * Loads a chapter's text for the page list: direction 0 opens it at [position] (a text offset) in
     * place of the pages shown, 1 adds it below them, -1 above them. With [unlock] a locked chapter is
     * bought from the user's balance where that covers its price.
     */
    fun requestChapter(chapterId: Int, direction: Int, position: Int = 0, unlock: Boolean = false) {
        if (chapterId <= 0 || !loading.add(chapterId)) return
        val title = book.value?.book?.name ?: ""
        disposables.add(
            repository.downloadChapter(bookId, chapterId, direction == 0, unlock)
                .map { detail ->
                    if (detail.vip == 1 && detail.content.isBlank()) {
                        ChapterPage(detail.id, detail.chapterCode, detail.title)
                    } else {
                        ChapterContent(detail, title, "en", direction == 0)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.remove(chapterId) }
                .subscribe({ item ->
                    chapterCache.put(item.chapterId, item)
                    when (direction) {
                        0 -> {
                            firstChapter = item
                            lastChapter = item
                            mCurrentChapter = item
                        }
                        -1 -> firstChapter = item
                        else -> lastChapter = item
                    }
                    chapterContent.onNext(ContentItem(item.chapterId, position, direction, false, item) to 0)
                    if (item is ChapterContent) {
                        readChapterIds.add(item.chapterId)
                        chapterReady.onNext(item.detail!!)
                    }
                }, { error -> failed(chapterId, direction, error) })
        )
    }

    private fun failed(chapterId: Int, direction: Int, error: Throwable) {
        val item = TextChapterItem(chapterId, "", error.message ?: "", 7)
        chapterContent.onNext(ContentItem(chapterId, 0, direction, false, item) to 0)
    }

    /** Loads the chapter after the last one shown; false when the book has no further chapter. */
    fun loadNext(): Boolean {
        // A locked chapter is read (bought) before the ones after it.
        if (lastChapter is ChapterPage) return false
        val next = lastChapter?.nextChapterId
        if (next == null || next <= 0) {
            if (lastChapter != null) pageState.onNext(NoChapter())
            return false
        }
        requestChapter(next, 1)
        return true
    }

    /** Loads the chapter before the first one shown; false when there is none. */
    fun loadPrevious(): Boolean {
        val prev = firstChapter?.prevChapterId
        if (prev == null || prev <= 0) return false
        requestChapter(prev, -1)
        return true
    }

    /** Reopens the chapter on screen (after a purchase or a failed load), or loads the book again. */
    fun refresh() {
        chapterCache.evictAll()
        val id = mCurrentChapter.chapterId
        if (id > 0) requestChapter(id, 0) else load()
    }

    /** Opens the locked chapter [chapterId] again, unlocked from the user's balance where that covers it. */
    fun checkPurchase(chapterId: Int) {
        chapterCache.remove(chapterId)
        requestChapter(chapterId, 0, 0, true)
    }

    /** The chapter on screen becomes [chapter] (the page list scrolled into it). */
    fun setCurrent(chapter: ChapterBase) {
        mCurrentChapter = chapter
    }

    private fun price(chapterId: Int): Int? = catalogList.firstOrNull { it.id == chapterId }?.price

    /** True when the chapter on screen is free and the next one is not. */
    fun isLastFree(): Boolean {
        val next = mCurrentChapter.nextChapterId ?: return false
        return price(mCurrentChapter.chapterId) == 0 && (price(next) ?: 0) > 0
    }

    /** True when the chapter on screen is the first one that is not free. */
    fun isFirstLocked(): Boolean {
        val prev = mCurrentChapter.prevChapterId
        return (price(mCurrentChapter.chapterId) ?: 0) > 0 && (prev == null || prev <= 0 || price(prev) == 0)
    }

    /**
     * Stores where the user stopped: the chapter, its title, the text offset on screen and the
     * chapter's place in the catalog, with the time (the reading history lists it).
     */
    fun saveReadHistory(chapterId: Int, chapterTitle: String, position: Int, chapterIndex: Int) {
        val store = repository.coreStore
        disposables.add(
            Single.fromCallable {
                val dao = store.database.db.database.libraryDao()
                val saved = dao.getReadRecord(bookId, store.userId) ?: ReadRecord(bookId = bookId, uid = store.userId)
                dao.insert(
                    saved.copy(
                        chapterId = chapterId, chapterTitle = chapterTitle, chapterPosition = maxOf(position, 0),
                        indexPosition = chapterIndex, readTime = System.currentTimeMillis() / 1000
                    )
                )
            }.subscribeOn(Schedulers.io()).subscribe({}, {})
        )
    }

    /** Adds the book to the user's default library; [libraryFull] tells a failure. */
    fun addToBookshelf() {
        disposables.add(
            RepositoryProvider.getBookShelfRepo().addToDefaultLibrary(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookInLib.onNext(true) }, { libraryFull.onNext(true) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** No chapter: before the first one loads, and past the book's last one. */
    private class NoChapter : ChapterBase()

    private class Optional<T>(val value: T?)
}
