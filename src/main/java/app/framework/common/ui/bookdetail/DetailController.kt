package app.framework.common.ui.bookdetail

import app.framework.common.ui.bookdetail.epoxy_models.DetailBookItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailCatalogItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailFansItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailHeaderItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailMessageItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailScoreItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailTitleItem_
import app.framework.common.ui.bookdetail.epoxy_models.DetailTopViewPagerModel_
import app.framework.common.ui.home.SensorData
import bc.BookDetailViewPagerInfo
import bc.Book
import bc.ErrorResult
import com.elritix.data.network.model.RewardTopThreeModel as RewardTopThree
import model.ShareInfo
import com.airbnb.epoxy.EpoxyController
import com.tibok.app.R
import data.Comment
import model.RecommendBooks
import model.ReportBookInfo
import model.ScoreDetail
import model.TopBooksInfo
import resource.Resource
import resource.ResourceState
import app.model2.SearchBook

/**
 * The rows of a book page (a grid of 4 spans: book cells take one, every other row the width):
 * the carousel of the books it was opened among, the book's head, its catalog, the user's stars,
 * its fans, a notice, its readers' comments, the books like it and its author's other books.
 * Taps go to the listener set with [setOnEpoxyItemClickedListener] as a kind and its value.
 */
class DetailController : EpoxyController() {
    companion object {
        const val KIND_TOP_BOOK = 0
        const val KIND_CATALOG = 1
        const val KIND_SCORE = 2
        const val KIND_TOP_FANS = 3
        const val KIND_GIFT_WALL = 4
        const val KIND_BOOK = 5
        const val KIND_RETRY = 6
    }

    private var itemClicked: (Int, Any?) -> Unit = { _, _ -> }
    private var bookVisible: ((SensorData, Boolean) -> Unit)? = null
    private var bookFullVisible: ((SensorData, Boolean) -> Unit)? = null

    private var topBooks: TopBooksInfo? = null
    private var book: Book? = null
    private var error: ErrorResult? = null
    private var notice: String? = null
    private var libraryFull = false
    private var comments: List<Comment> = emptyList()
    private var recommend: RecommendBooks? = null
    private var otherBooks: List<SearchBook> = emptyList()
    private var rewardInfo: RewardTopThree? = null
    private var extension: String? = null
    /** The user's stars as the server has them, and those just given and not yet confirmed. */
    private var score = 0f
    private var pendingScore = 0f

    /** What the share menu sends, once the server gave it. */
    var shareInfo: ShareInfo? = null
        private set

    /** The entries the report menu offers. */
    var reportBookInfo: List<ReportBookInfo> = emptyList()
        private set

    init {
        spanCount = 4
    }

    fun setOnEpoxyItemClickedListener(listener: (Int, Any?) -> Unit) {
        itemClicked = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: (SensorData, Boolean) -> Unit) {
        bookVisible = listener
    }

    fun setOnBookItemFullVisibleChangeListener(listener: (SensorData, Boolean) -> Unit) {
        bookFullVisible = listener
    }

    fun setTopBooks(info: TopBooksInfo) {
        topBooks = info
        requestModelBuild()
    }

    fun setBook(book: Book) {
        this.book = book
        error = null
        requestModelBuild()
    }

    /** A failed load: shown in place of the book while none is shown, else as a notice. */
    fun setError(error: ErrorResult) {
        if (book == null) this.error = error else notice = error.desc
        requestModelBuild()
    }

    fun setLibraryFull(full: Boolean) {
        libraryFull = full
        requestModelBuild()
    }

    fun setComments(comments: List<Comment>) {
        this.comments = comments
        requestModelBuild()
    }

    /** A comment the user deleted leaves the list. */
    fun setDeleteMessage(commentId: Int) {
        comments = comments.filter { it.commentId != commentId }
        requestModelBuild()
    }

    fun setRecommend(recommend: RecommendBooks) {
        this.recommend = recommend
        requestModelBuild()
    }

    fun setOtherBooks(books: List<SearchBook>) {
        // The book itself is left out of these when the rows are built.
        otherBooks = books
        requestModelBuild()
    }

    fun setRewardInfo(info: RewardTopThree) {
        rewardInfo = info
        requestModelBuild()
    }

    fun setExtension(extension: String) = updateExtension(extension)

    /** The book's ticket figures, as the server words them. */
    fun updateExtension(extension: String) {
        this.extension = extension
        requestModelBuild()
    }

    /** A vote's outcome: the server's words as a notice. */
    fun setVoteResult(result: Resource<String>) {
        notice = (result.state as? ResourceState.Error)?.desc ?: result.data
        requestModelBuild()
    }

    fun setShareInfo(info: ShareInfo) {
        shareInfo = info
    }

    fun setReportBookInfo(info: List<ReportBookInfo>) {
        reportBookInfo = info
    }

    fun setScoreDetail(detail: Resource<ScoreDetail>) {
        if (detail.state != ResourceState.Success) return
        score = detail.data?.score?.rating ?: 0f
        pendingScore = score
        requestModelBuild()
    }

    /** A score the server took stays; a refused one goes back to the stars the server has. */
    fun setSubmitResult(result: Resource<String>) {
        if (result.state == ResourceState.Success) score = pendingScore else pendingScore = score
        requestModelBuild()
    }

    override fun buildModels() {
        topBooks?.let { info ->
            DetailTopViewPagerModel_()
                .id("detailTopBooks")
                .info(BookDetailViewPagerInfo(info.topBooks, info.bookId))
                .onSelect { itemClicked(KIND_TOP_BOOK, it) }
                .addTo(this)
        }
        val book = book
        if (book == null) {
            error?.let {
                DetailMessageItem_().id("detailError").message(it.desc.ifEmpty { null }).messageRes(R.string.something_went_wrong)
                    .onRetry { _ -> itemClicked(KIND_RETRY, null) }.addTo(this)
            }
            return
        }
        DetailHeaderItem_().id("detailHeader").book(book).addTo(this)
        if (libraryFull) DetailMessageItem_().id("detailLibraryFull").messageRes(R.string.book_detail_library_full).addTo(this)
        notice?.let { DetailMessageItem_().id("detailNotice").message(it).addTo(this) }
        DetailCatalogItem_().id("detailCatalog").chapterCount(book.chapterCount).lastChapterTitle(book.lastChapterTitle)
            .onClick { _ -> itemClicked(KIND_CATALOG, book.id) }.addTo(this)
        DetailTitleItem_().id("detailScoreTitle").titleRes(R.string.book_detail_your_score).addTo(this)
        DetailScoreItem_().id("detailScore").rating(pendingScore).onRate {
            pendingScore = it.toFloat()
            itemClicked(KIND_SCORE, it)
        }.addTo(this)
        if (rewardInfo != null) {
            DetailFansItem_().id("detailFans").extension(extension)
                .onTopFans { _ -> itemClicked(KIND_TOP_FANS, book.id) }
                .onGiftWall { _ -> itemClicked(KIND_GIFT_WALL, book.id) }
                .addTo(this)
        }
        if (comments.isNotEmpty()) {
            DetailTitleItem_().id("detailCommentsTitle").titleRes(R.string.book_detail_comments).addTo(this)
            comments.forEach {
                DetailMessageItem_().id("detailComment ${it.commentId}")
                    .message("${it.userNick}\n${it.commentContent}").addTo(this)
            }
        }
        recommend?.takeIf { it.books.isNotEmpty() }?.let { recommend ->
            DetailTitleItem_().id("detailRecommendTitle").title(recommend.title).addTo(this)
            recommend.books.forEachIndexed { index, it ->
                bookItem("detailRecommend", it.id, it.name, it.cover?.url, SensorData(it.id.toString(), index, index, "details_recommend"))
            }
        }
        // The book itself is not one of its author's other books.
        val otherBooks = otherBooks.filter { it.id != book.id }
        if (otherBooks.isNotEmpty()) {
            DetailTitleItem_().id("detailOtherTitle").titleRes(R.string.written_by_same_author).addTo(this)
            otherBooks.forEachIndexed { index, it ->
                bookItem("detailOther", it.id, it.name, it.cover?.url, SensorData(it.id.toString(), index, index, "details_same_author"))
            }
        }
    }

    private fun bookItem(prefix: String, bookId: Int, name: String, coverUrl: String?, sensorData: SensorData) {
        DetailBookItem_().id("$prefix $bookId").name(name).coverUrl(coverUrl).sensorData(sensorData)
            .onClick { _ -> itemClicked(KIND_BOOK, bookId) }
            .onVisible { data, visible -> bookVisible?.invoke(data, visible) }
            .onFullVisible { data, visible -> bookFullVisible?.invoke(data, visible) }
            .addTo(this)
    }
}
