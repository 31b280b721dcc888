package app.framework.common.app.home

import android.view.View
import app.framework.common.app.home.epoxy_models.BaselineItem_
import app.framework.common.app.home.epoxy_models.BookGridItem_
import app.framework.common.app.home.epoxy_models.BookGridSmallItem_
import app.framework.common.app.home.epoxy_models.BookListItem_
import app.framework.common.app.home.epoxy_models.BookListLiteItem_
import app.framework.common.app.home.epoxy_models.BookListSmallItem_
import app.framework.common.app.home.epoxy_models.BookRankingItem_
import app.framework.common.app.home.epoxy_models.BookTopTagItem_
import app.framework.common.app.home.epoxy_models.CarouselPagerSnap_
import app.framework.common.app.home.epoxy_models.ChannelsItem_
import app.framework.common.app.home.epoxy_models.GenresItem_
import app.framework.common.app.home.epoxy_models.HomeBannerItem_
import app.framework.common.app.home.epoxy_models.HotOnFacebookItem_
import app.framework.common.app.home.epoxy_models.LargerChannelsItem_
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItem_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItem_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItem_
import app.framework.common.app.home.epoxy_models.LoadingItem_
import app.framework.common.app.home.epoxy_models.PersonCollectionTitleItem_
import app.framework.common.app.home.epoxy_models.PersonalizedTitleItem_
import app.framework.common.app.home.epoxy_models.RankCatalogItem_
import app.framework.common.app.home.epoxy_models.RankStateItem_
import app.framework.common.app.home.epoxy_models.RankTitleItem_
import app.framework.common.app.home.epoxy_models.RecommendSpaceItem_
import app.framework.common.app.home.epoxy_models.TitleItem_
import app.framework.common.app.home.epoxy_models.TitleLikeItem_
import app.framework.common.app.home.epoxy_models.TopTagsErrorItem_
import app.framework.common.app.home.epoxy_models.TopTagsHorizontalScroller_
import app.framework.common.app.home.epoxy_models.TopTagsItem_
import app.framework.common.app.home.epoxy_models.TopicStreamerItem_
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.home.model_helpers.carouselNoSnapBuilder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GroupModel
import com.airbnb.epoxy.Typed3EpoxyController
import com.tibok.app.R
import com.elritix.domain.model.State
import decoration.PaddingBuilder
import group.deny.app.util.DisplayUtils
import app.model2.Banner
import app.model2.Book
import model.PersonalizedBooks
import model.RankTab
import model.RecommendBoard
import search.SearchBook

/**
 * This class builds the home feed from three inputs: the boards, a (title, extra books) pair, and
 * the search results used by 141 boards. Every public mutator ends in setData, which triggers
 * buildModels with those three values.
 */
class HomeController(private val pageName: String, private val language: String) :
    Typed3EpoxyController<List<RecommendBoard>?, Pair<String, List<Book>>, List<SearchBook>>() {
    /**
     * Span values are counted against 12, the span used for full-width rows: 6 fits two cards per
     * row, 4 fits three and 3 fits four.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 12 }
    private val spanSize6 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 6 }
    private val spanSize4 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }
    private val spanSize3 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }

    /**
     * These are the controller's own copies that each rebuild is fed from. moreBooks only grows
     * through addMoreBooks and empties only through refreshData.
     */
    private val recommendList = mutableListOf<RecommendBoard>()
    private val moreBooks = mutableListOf<Book>()
    private var title = ""
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var bookItemVisibleChangeListener: ((Boolean, BookAnalytics) -> Unit)? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null
    private var sensorBookItemVisibleChangeListener: ((View, BookAnalytics) -> Unit)? = null
    private var sensorBookItemFullVisibleChangeListener: ((View, BookAnalytics) -> Unit)? = null
    private var topTagBookItemVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null
    private var bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? = null

    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    /**
     * This is the highlighted tag index for 141 boards, and it is updated only by a tag click.
     */
    private var currentSelectedTag = 0
    /**
     * This only clears the flags; the footer disappears on the next setData.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * This is read only by 141 boards and is replaced as a whole by refreshTopTagBooks.
     */
    private val _searchBooks = mutableListOf<SearchBook>()

    /**
     * This reports only the loading flag; the ended and failed states are not included.
     */
    fun isLoadMore(): Boolean = showLoadMore

    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, BookAnalytics) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    fun setOnSensorBookItemFullVisibleChangeListener(listener: ((View, BookAnalytics) -> Unit)?) {
        sensorBookItemFullVisibleChangeListener = listener
    }

    fun setOnSensorBookItemVisibleChangeListener(listener: ((View, BookAnalytics) -> Unit)?) {
        sensorBookItemVisibleChangeListener = listener
    }

    fun setOnTopTagBookItemVisibleChangeListener(listener: ((Boolean, String, String) -> Unit)?) {
        topTagBookItemVisibleChangeListener = listener
    }

    fun setOnBannerVisibleChangeListener(listener: ((String, String, String, Boolean, String, String) -> Unit)?) {
        bannerItemVisibleChangeListener = listener
    }

    fun setOnBookItemFullVisibleChangeListener(listener: ((String, Boolean, Int) -> Unit)?) {
        bookItemFullVisibleChangeListener = listener
    }

    /**
     * This replaces the boards and clears the load-more flags, but keeps the extra books and their
     * title.
     */
    fun setHomePage(list: List<RecommendBoard>) {
        recommendList.clear()
        recommendList.addAll(list)
        resetLoadMoreState()
        setData(list, title to moreBooks, _searchBooks)
    }

    fun refreshTopTagBooks(state: State, index: Int, searchBooks: List<SearchBook>) {
        // The state is written into the matching board object itself, and only when the entry at
        // index has type 141. Any other index or type leaves every board's state unchanged. Index
        // is a position in recommendList, the same index that the type 141 click at 790 reports.
        recommendList.mapIndexed { i, it ->
            if (it.type == 141 && index == i) {
                it.state = state
                it.copy()
            }
        }
        // The search results replace the previous set entirely. Every 141 board draws its cards
        // from this one list rather than from its own books.
        _searchBooks.clear()
        _searchBooks.addAll(searchBooks)
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * This drops the extra books and the footer state while keeping the boards.
     */
    fun refreshData() {
        moreBooks.clear()
        resetLoadMoreState()
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Books are appended, and the section title becomes the one from the latest call.
     */
    fun addMoreBooks(books: List<Book>, title: String) {
        this.moreBooks.addAll(books)
        this.title = title
        resetLoadMoreState()
        setData(recommendList, this.title to moreBooks, _searchBooks)
    }

    /**
     * This counts only the extra books, not books on boards.
     */
    fun getMoreBooksSize() = this.moreBooks.size

    /**
     * This also clears the loading flag, so the end footer is not competing with it.
     */
    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        showLoadMore = false
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * The loading flag is left as it is; the footer order in buildModels decides what shows.
     */
    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    fun changePersonalizedBook(book: PersonalizedBooks) {
        if (book.boards.isNotEmpty()) {
            // Only the first entry of boards is used. A null board skips the update, but the
            // rebuild below still runs.
            val item = book.boards[0].board
            item?.apply {
                this.personalizedTitle = book.boards[0].title
                // The books are copied into a new list before shuffling, so the list being read is
                // not reordered in place. Each call gives the board a freshly shuffled order.
                this.books = this.books.toMutableList()
                    .run {
                        shuffle()
                        this
                    }
                // The result of this lookup decides between replacing and inserting. A
                // non-negative result overwrites that entry in place; anything else inserts the
                // board at position - 1. The lookup keys on a non-empty personalizedTitle, the
                // same field set just above.
                val index = com.bumptech.glide.c_2.h(this@HomeController.recommendList) {
                    it.personalizedTitle.isNotEmpty()
                }
                if (index >= 0) {
                    this@HomeController.recommendList[index] = this
                } else {
                    // A position of 1 inserts at index 0, and a position of 3 inserts before the
                    // current third board. MutableList.add throws IndexOutOfBoundsException if
                    // position - 1 falls outside 0..size.
                    this@HomeController.recommendList.add(book.boards[0].position - 1, this)
                }
            }
        }
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Call sites pass the bean's posId as a string and default a missing boardIndex to 0.
     */
    private fun onItemFullVisibleChangeListener(boardId: String, isPersonalized: Boolean, index: Int) {
        bookItemFullVisibleChangeListener?.invoke(boardId, isPersonalized, index)
    }

    private fun onTopTagBookItemVisibleChangeListener(boardId: String, isPersonalized: Boolean, index: String) {
        topTagBookItemVisibleChangeListener?.invoke(isPersonalized, boardId, index)
    }

    private fun onBannerVisibleChangeListener(
        boardId: String,
        bannerId: String,
        linkType: String,
        isPersonalized: Boolean,
        position: String,
        utmName: String
    ) {
        bannerItemVisibleChangeListener?.invoke(boardId, bannerId, linkType, isPersonalized, position, utmName)
    }

    private fun onItemVisibleChangeListener(isVisible: Boolean, model: BookAnalytics) {
        bookItemVisibleChangeListener?.invoke(isVisible, model)
    }

    private fun onSensorItemFullVisibleChangeListener(view: View, model: BookAnalytics) {
        sensorBookItemFullVisibleChangeListener?.invoke(view, model)
    }

    /**
     * The int is the code the click listener dispatches on. 0 is board expand, 1 is any book card
     * with a (book, position) pair, 6 and 7 are banners, and 8 is a book tag. 9, 13, 14 and 15 are
     * top tags, top-tag tabs, top-tag books and retry. 10 is channels and 12 is genres. 17, 18 and
     * 19 are rank title, rank tab and rank title tab. 22 and 23 are the 145 item and its "more"
     * click, and 24 is the personalized title.
     */
    private fun onItemClicked(type: Int, data: Any?, type2: String?, model: BookAnalytics?) {
        epoxyOnItemClickListener?.onClick(type, data, type2, model)
    }

    private fun onSensorItemVisibleChangeListener(view: View, model: BookAnalytics) {
        sensorBookItemVisibleChangeListener?.invoke(view, model)
    }

    private fun getRankTitleModel(rankTitle: RecommendBoard, position: Int, rank: RankTab, rankSize: Int = 0) {
        RankTitleItem_().apply {
            id("rankTitleItem ${rankTitle.type} ${rankTitle.title} ${rankTitle.posId}")
            this.title(rankTitle)
            this.rankSize(rankSize)
            this.position(position)
            this.rankTitle(rank)
            // As with plain titles, only the board at index 0 gets the 8dp corner radius.
            if (position == 0) {
                this.backgroundRadius(DisplayUtils.dp(8).toInt())
            }
            this.clickListener { tab ->
                onItemClicked(17, tab, null, null)
            }
            this.rankTabClickCallback { index, board ->
                onItemClicked(19, index to board, null, null)
            }
            this.spanSizeOverride(defaultSpanSize)
        }.also { this.add(it) }
    }

    private fun getPersonCollectionTitleModel(title: RecommendBoard, position: Int) {
        PersonCollectionTitleItem_().apply {
            id("PersonCollectionTitleItem ${title.type} ${title.title} ${title.posId}")
            this.title(title)
            this.spanSizeOverride(defaultSpanSize)
        }.also {
            this.add(it)
        }
    }

    private fun getTitleModel(
        titleLike: RecommendBoard,
        position: Int,
        backgroundId: Int = R.drawable.bg_home_radius_top,
        pvId: String = "",
        top: Int = DisplayUtils.dp(8).toInt(),
        bottom: Int = DisplayUtils.dp(16).toInt()
    ) {
        // 个性化图书标题
        val pairIsPersonalized = titleLike.personalizedTitle.isNotEmpty()
        val id = titleLike.posId
        val boardId = titleLike.type
        val titleText = titleLike.title
        // A non-empty personalizedTitle selects the personalized title item. backgroundId, top and
        // bottom only shape the plain title item.
        if (pairIsPersonalized) {
            PersonalizedTitleItem_().apply {
                // The personalized title text is part of the id, so changing it yields a new model
                // instead of an update.
                id("personalizedTitleItem $boardId $titleText $id ${titleLike.personalizedTitle}")
                this.title(titleLike)
                this.clickListener { action ->
                    onItemClicked(24, action, null, null)
                }
                this.spanSizeOverride(defaultSpanSize)
            }.also {
                this.add(it)
            }
        } else {
            TitleItem_().apply {
                id("titleItem $boardId $titleText $id")
                this.title(titleLike)
                // Only the first board in the list gets the 8dp corner radius.
                if (position == 0) {
                    this.backgroundRadius(DisplayUtils.dp(8).toInt())
                }
                // The padding array is {top, second value, 0, 0}. With the defaults, a titled
                // board gets 8dp and 16dp, and an empty title swaps the second value to 12dp,
                // giving 8dp and 12dp.
                val padding = intArrayOf(top, if (titleText.isEmpty()) {
                    DisplayUtils.dp(12).toInt()
                } else {
                    bottom
                }, 0, 0)
                this.boardPadding(padding)
                this.backgroundIcon(backgroundId)
                this.expandBoardListener { action ->
                    onItemClicked(0, action, null, null)
                }
                this.spanSizeOverride(defaultSpanSize)
            }.also {
                this.add(it)
            }
        }
    }

    // Books before modelType are shown as list cards, the rest as grid cards.
    private fun getModels(model: RecommendBoard, modelType: Int, position: Int, rowPosition: Int): Int {
        if (model.books.isNotEmpty()) {
            this.getTitleModel(model, position)
            model.books.forEachIndexed { index: Int, item: Book ->
                val titleAction = model.titleAction
                val posId = model.posId
                if (index < modelType) {
                    BookListItem_().apply {
                        // The id combines the book id with the board's posId, so the same book on
                        // two boards yields two distinct models.
                        id("bookListItem ${item.id} $posId")
                        this.item(item)
                        this.posId(posId.toString())
                        this.titleAction(titleAction)
                        this.position(index)
                        // The background flag is true only on the board's last card.
                        val haveBackground = index == model.books.size - 1
                        this.haveBackground(haveBackground)
                        this.tagClickListener { tag, name ->
                            onItemClicked(8, tag to name, null, null)
                        }
                        val bean = BookAnalytics(
                            item.id.toString(),
                            index,
                            rowPosition + index,
                            position,
                            posId.toString(),
                            haveBarrage = model.personalizedTitle.isNotEmpty()
                        )
                        this.analyticsModel(bean)
                        this.spanSizeOverride(defaultSpanSize)
                        this.clickListener { book, pos, action, v ->
                            onItemClicked(1, book to pos, action, v)
                        }
                        this.visibleChangeListener { isVisible, v ->
                            onItemVisibleChangeListener(isVisible, v)
                        }
                        this.fullVisibleChangeListener { isVisible, v ->
                            onItemFullVisibleChangeListener(v.posId.toString(), isVisible, v.boardIndex ?: 0)
                        }
                    }.also { this.add(it) }
                } else {
                    BookGridItem_().apply {
                        id("bookGridItem ${item.id}  $posId")
                        this.item(item)
                        this.posId(posId.toString())
                        this.titleAction(titleAction)
                        // Grid positions restart at zero after the leading list cards. With
                        // modelType 2, book index 3 gets grid position 1, while its analytics bean
                        // keeps index 3.
                        this.position(index - modelType)
                        val bean = BookAnalytics(
                            item.id.toString(),
                            index,
                            rowPosition + index,
                            position,
                            posId.toString(),
                            haveBarrage = model.personalizedTitle.isNotEmpty()
                        )
                        this.analyticsModel(bean)
                        this.spanSizeOverride(spanSize4)
                        this.clickListener { book, pos, action, v ->
                            onItemClicked(1, book to pos, action, v)
                        }
                        this.visibleChangeListener { isVisible, v ->
                            onItemVisibleChangeListener(isVisible, v)
                        }
                        this.fullVisibleChangeListener { isVisible, v ->
                            onItemFullVisibleChangeListener(v.posId.toString(), isVisible, v.boardIndex ?: 0)
                        }
                    }.also { this.add(it) }
                }
            }
            BaselineItem_().apply {
                id("baseline")
                this.spanSizeOverride(defaultSpanSize)
            }.also { this.add(it) }
        }
        // This returns the advanced running position. A board with no books renders nothing and
        // returns rowPosition unchanged, because books.size is 0.
        return rowPosition + model.books.size
    }

    public override fun buildModels(
        list: List<RecommendBoard>?,
        pair: Pair<String, List<Book>>,
        searchBooks: List<SearchBook>
    ) {
        // rowPositionCount is a running position across all boards, so every analytics bean
        // carries a page-wide row number. Each branch adds the number of items it covers (books,
        // banners, tags, channels or genres), and a board that renders nothing adds nothing. For
        // example, a 105 board with 4 books followed by a 116 board gives the 116 board's third
        // book (tsp 2) a row position of 4 + 2 = 6.
        var rowPositionCount = 0
        list?.forEachIndexed { index, board ->
            when (board.type) {
                105 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListLiteItem_().apply {
                                id("bookListLiteItem ${book.id} ${board.posId}")
                                this.item(book)
                                val analyticsBean = BookAnalytics(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    haveBarrage = board.personalizedTitle.isNotEmpty()
                                )
                                this.analyticsModel(analyticsBean)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.position(tsp)
                                this.spanSizeOverride(spanSize6)
                                this.clickListener { model, pos, action, v ->
                                    onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, bean ->
                                    onItemVisibleChangeListener(isVisible, bean)
                                }
                                this.fullVisibleChangeListener { isVisible, bean ->
                                    onItemFullVisibleChangeListener(
                                        bean.posId.toString(),
                                        isVisible,
                                        bean.boardIndex ?: 0
                                    )
                                }
                            }.also { this@HomeController.add(it) }
                        }
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                109 -> {
                    if (board.banners.isNotEmpty()) {
                        HomeBannerItem_().apply {
                            id("homeBannerItem ${board.posId} ${board.type}")
                            this.bookInfo(board.banners)
                            // The banner item receives the running position as its starting row,
                            // and the counter then advances by the banner count.
                            this.position(rowPositionCount)
                            this.callBack { _, banner -> onItemClicked(7, banner, null, null) }
                            this.exposureCallBack { banner, _, isVisible ->
                                onBannerVisibleChangeListener(
                                    "2",
                                    banner.id,
                                    banner.popPosition,
                                    isVisible,
                                    banner.eventId,
                                    banner.groupId
                                )
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.banners.size
                    }
                }

                // The first book as a list card, the rest as small grid cards.
                116 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            if (tsp < 1) {
                                BookListSmallItem_().apply {
                                    id("bookListSmallItem ${book.id} ${board.posId}")
                                    this.bookInfo(book)
                                    this.posId(board.posId.toString())
                                    this.titleAction(board.titleAction)
                                    this.position(tsp)
                                    val bean = BookAnalytics(
                                        book.id.toString(),
                                        tsp,
                                        rowPositionCount + tsp,
                                        index,
                                        board.posId.toString(),
                                        haveBarrage = board.personalizedTitle.isNotEmpty()
                                    )
                                    this.analyticsModel(bean)
                                    this.spanSizeOverride(defaultSpanSize)
                                    this.clickListener { model, pos, action, v ->
                                        onItemClicked(1, model to pos, action, v)
                                    }
                                    this.visibleChangeListener { isVisible, v ->
                                        onItemVisibleChangeListener(isVisible, v)
                                    }
                                    this.fullVisibleChangeListener { isVisible, v ->
                                        onItemFullVisibleChangeListener(
                                            v.posId.toString(),
                                            isVisible,
                                            v.boardIndex ?: 0
                                        )
                                    }
                                }.also { this.add(it) }
                            } else {
                                BookGridSmallItem_().apply {
                                    id("bookGridSmallItem ${book.id} ${board.posId}")
                                    this.bookPo(book)
                                    this.posId(board.posId.toString())
                                    this.titleAction(board.titleAction)
                                    // The small grid cards are numbered from 0 after the single
                                    // list card (tsp - 1), while the analytics bean keeps tsp.
                                    this.position(tsp - 1)
                                    val bean = BookAnalytics(
                                        book.id.toString(),
                                        tsp,
                                        rowPositionCount + tsp,
                                        index,
                                        board.posId.toString(),
                                        haveBarrage = board.personalizedTitle.isNotEmpty()
                                    )
                                    this.analyticsModel(bean)
                                    this.spanSizeOverride(spanSize3)
                                    this.clickListener { model, pos, action, v ->
                                        onItemClicked(1, model to pos, action, v)
                                    }
                                    this.visibleChangeListener { isVisible, v ->
                                        onItemVisibleChangeListener(isVisible, v)
                                    }
                                    this.fullVisibleChangeListener { isVisible, v ->
                                        onItemFullVisibleChangeListener(
                                            v.posId.toString(),
                                            isVisible,
                                            v.boardIndex ?: 0
                                        )
                                    }
                                }.also { this.add(it) }
                            }
                        }
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                136 -> {
                    if (board.banners.isNotEmpty()) {
                        LargerChannelsItem_().apply {
                            id("largerChannelsItem ${board.posId} ${board.type}")
                            this.board(board)
                            this.clickListener { channel, name ->
                                onItemClicked(10, channel to name, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.banners.size
                    }
                }

                148 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListItem_().apply {
                                id("bookListItem ${book.id} ${board.posId}")
                                this.item(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.position(tsp)
                                this.haveBackground(tsp == board.books.size - 1)
                                val bean = BookAnalytics(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    haveBarrage = board.personalizedTitle.isNotEmpty()
                                )
                                this.analyticsModel(bean)
                                this.spanSizeOverride(defaultSpanSize)
                                this.tagClickListener { tag, name ->
                                    onItemClicked(8, tag to name, null, null)
                                }
                                this.clickListener { model, pos, action, v ->
                                    onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    onItemFullVisibleChangeListener(v.posId.toString(), isVisible, v.boardIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // A modelType of 0 means no leading list cards, so every book becomes a grid card.
                113, 114 -> {
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }

                // The first two books become list cards and the rest become grid cards.
                123 -> {
                    rowPositionCount = getModels(board, 2, index, rowPositionCount)
                }

                124 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookGridSmallItem_().apply {
                                id("bookGridSmallItem ${book.id} ${board.posId} ${board.type}")
                                this.bookPo(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.position(tsp)
                                val bean = BookAnalytics(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    haveBarrage = board.personalizedTitle.isNotEmpty()
                                )
                                this.analyticsModel(bean)
                                this.spanSizeOverride(spanSize3)
                                this.clickListener { model, pos, action, v ->
                                    onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    onItemFullVisibleChangeListener(v.posId.toString(), isVisible, v.boardIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                133 -> {
                    if (board.topTags.isNotEmpty()) {
                        getTitleModel(board, index)
                        TopTagsItem_().apply {
                            id("topTagsItem ${board.type} ${board.title} ${board.posId}")
                            this.board(board)
                            this.clickListener { tag ->
                                onItemClicked(9, tag, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.topTags.size
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                134 -> {
                    if (board.channels.isNotEmpty()) {
                        ChannelsItem_().apply {
                            id("channelsItem ${board.posId} ${board.type}")
                            this.board(board)
                            this.clickListener { channel, name ->
                                onItemClicked(10, channel to name, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.channels.size
                    }
                }

                140 -> {
                    if (board.rankTabs.isNotEmpty()) {
                        // The rank title row appears only when some tab is selected. The catalog
                        // below is added either way.
                        val selectedTab = board.rankTabs.firstOrNull { it.selected }
                        if (selectedTab != null) {
                            getRankTitleModel(board, index, selectedTab)
                        }
                        RankCatalogItem_().apply {
                            // The id embeds the value computed from the tabs' selected flags, so
                            // the catalog gets a new id whenever that value changes.
                            id(
                                "rankCatalogItem ${board.posId} ${board.title} ${board.type}  " +
                                    com.bumptech.glide.c_2.h(board.rankTabs) { it.selected }
                            )
                            this.rankTabs(board.rankTabs)
                            this.position(index)
                            this.selectedIndex(com.bumptech.glide.c_2.h(board.rankTabs) { it.selected })
                            this.clickListener { tabIndex, tab ->
                                onItemClicked(18, tabIndex to tab, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        // The empty item is added whatever the state is. An empty board in LOADING
                        // or ERROR therefore shows it together with the loading or error item.
                        if (board.books.isEmpty()) {
                            RankStateItem_().apply {
                                id("emptyItem ${board.type} ${board.title} ${board.posId}")
                                this.iconRes(2131231305)
                                // When the board has no books, one rank tab must be selected, or
                                // the !! throws NullPointerException.
                                this.rankTab(board.rankTabs.firstOrNull { it.selected }!!)
                                this.position(index)
                                this.selectedIndex(com.bumptech.glide.c_2.h(board.rankTabs) { it.selected })
                                this.emptyStyle()
                                this.spanSizeOverride(defaultSpanSize)
                            }.also { this.add(it) }
                        }
                        when (board.state) {
                            State.LOADING -> {
                                LoadingItem_().apply {
                                    id("loadingItem ${board.type} ${board.title} ${board.posId}")
                                    this.spanSizeOverride(defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            State.SUCCESS -> {
                                if (board.books.isNotEmpty()) {
                                    GroupModel().apply {
                                        id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                                        layout(R.layout.nested_scroll_host_group_ranking)
                                        CarouselPagerSnap_().apply {
                                            id("carouselPagerSnap ${board.type} ${board.title} ${board.posId}")
                                            this.paddingDp(0)
                                            this.initialPrefetchItemCount(4)
                                            this.hasFixedSize(true)
                                            this.itemSpacingDp(16)
                                            this.padding(PaddingBuilder().apply {
                                                horizontal(8, 8)
                                                top = 20
                                                bottom = 0
                                                itemSpacing = 32
                                                edgeSpacing = 16
                                            }.build())
                                            this.models(board.books.mapIndexed { bookIndex, rankedBook ->
                                                BookRankingItem_().apply {
                                                    id("BookRankingItemModel ${board.type} ${rankedBook.id}")
                                                    this.book(rankedBook)
                                                    this.board(board)
                                                    this.position(bookIndex)
                                                    this.rankStyle()
                                                    val rankTab = board.rankTabs.firstOrNull { it.selected }
                                                    this.analyticsModel(
                                                        BookAnalytics(
                                                            rankedBook.id.toString(),
                                                            bookIndex,
                                                            rowPositionCount + bookIndex,
                                                            index,
                                                            board.posId.toString(),
                                                            rankedBook.rankScore?.toString(),
                                                            rankTab?.id?.toString(),
                                                            rankedBook.eventId,
                                                            rankedBook.groupId,
                                                            haveBarrage = board.personalizedTitle.isNotEmpty()
                                                        )
                                                    )
                                                    this.clickListener { clicked, clickedBoard, v ->
                                                        onItemClicked(1, clicked to clickedBoard.posId.toString(), null, v)
                                                    }
                                                    this.visibleChangeListener { isVisible, v ->
                                                        onItemVisibleChangeListener(isVisible, v)
                                                    }
                                                    this.fullVisibleChangeListener { isVisible, v ->
                                                        onItemFullVisibleChangeListener(
                                                            v.posId.toString(),
                                                            isVisible,
                                                            v.boardIndex ?: 0
                                                        )
                                                    }
                                                    this.spanSizeOverride { _, _, _ -> 1 }
                                                }
                                            })
                                        }.also { add(it) }
                                        spanSizeOverride(defaultSpanSize)
                                    }.also { this.add(it) }
                                }
                            }

                            State.ERROR -> {
                                RankStateItem_().apply {
                                    id("errorItem ${board.type} ${board.title} ${board.posId}")
                                    this.iconRes(2131231305)
                                    // An ERROR state also requires a selected rank tab, or the !!
                                    // throws NullPointerException.
                                    this.rankTab(board.rankTabs.firstOrNull { it.selected }!!)
                                    this.position(index)
                                    this.selectedIndex(com.bumptech.glide.c_2.h(board.rankTabs) { it.selected })
                                    this.clickListener { tabIndex, tab ->
                                        onItemClicked(18, tabIndex to tab, null, null)
                                    }
                                    this.spanSizeOverride(defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            else -> Unit
                        }
                        // The counter advances by the book count in every state, including LOADING
                        // and ERROR where no book cards are drawn.
                        rowPositionCount += board.books.size
                    }
                }

                141 -> {
                    if (board.topTags.isNotEmpty()) {
                        getTitleModel(board, index)
                        TopTagsHorizontalScroller_().apply {
                            id("topTagsHorizontalScroller ${board.type} ${board.title} ${board.posId}")
                            // The selected tag index lives on the controller so the highlight
                            // survives rebuilds. It starts at 0, and one value is shared by every
                            // 141 board on the page.
                            this.selectedIndex(currentSelectedTag)
                            this.board(board)
                            this.clickListener { tagIndex, tag ->
                                currentSelectedTag = tagIndex
                                // The tag is paired with this board's index in the list, which is
                                // the index refreshTopTagBooks matches against.
                                onItemClicked(13, tag to index, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        when (board.state) {
                            State.LOADING -> {
                                LoadingItem_().apply {
                                    id("loadingItem ${board.type} ${board.title} ${board.posId}")
                                    this.spanSizeOverride(defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            State.SUCCESS -> {
                                // Under SUCCESS the cards come from searchBooks, not board.books.
                                // An empty result shows neither cards nor an error item.
                                if (searchBooks.isNotEmpty()) {
                                    GroupModel().apply {
                                        id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                                        layout(R.layout.nested_scroll_host_group)
                                        spanSizeOverride(defaultSpanSize)
                                        CarouselPagerSnap_().apply {
                                            id("carouselPagerSnap ${board.type} ${board.title} ${board.posId}")
                                            this.paddingDp(0)
                                            this.initialPrefetchItemCount(4)
                                            this.hasFixedSize(true)
                                            this.itemSpacingDp(16)
                                            this.padding(PaddingBuilder().apply {
                                                horizontal(12, 12)
                                                top = 16
                                                bottom = 0
                                                itemSpacing = 12
                                                edgeSpacing = 16
                                            }.build())
                                            this.models(searchBooks.mapIndexed { bookIndex, searchBook ->
                                                BookTopTagItem_().apply {
                                                    id("BookTopTagItemModel ${board.type} ${searchBook.id}")
                                                    this.book(searchBook)
                                                    this.board(board)
                                                    this.position(bookIndex)
                                                    this.analyticsModel(
                                                        BookAnalytics(
                                                            searchBook.id.toString(),
                                                            bookIndex,
                                                            rowPositionCount + bookIndex,
                                                            index,
                                                            board.posId.toString(),
                                                            haveBarrage = board.personalizedTitle.isNotEmpty()
                                                        )
                                                    )
                                                    this.clickListener { clicked, clickedBoard ->
                                                        onItemClicked(14, clicked to clickedBoard.tagId, null, null)
                                                    }
                                                    // The top-tag visibility listener receives the
                                                    // visibility first, then the book id, then the
                                                    // board's posId. The private helper's parameter
                                                    // names do not follow this order.
                                                    this.visibleChangeListener { isVisible, _ ->
                                                        onTopTagBookItemVisibleChangeListener(
                                                            searchBook.id.toString(),
                                                            isVisible,
                                                            board.posId.toString()
                                                        )
                                                    }
                                                    this.spanSizeOverride { _, _, _ -> 1 }
                                                }
                                            })
                                            this.spanSizeOverride(defaultSpanSize)
                                        }.also { add(it) }
                                    }.also { this.add(it) }
                                }
                            }

                            State.ERROR -> {
                                TopTagsErrorItem_().apply {
                                    id("errorItem ${board.type} ${board.title} ${board.posId}")
                                    this.errorStyle()
                                    this.board(board)
                                    this.retryListener { code ->
                                        onItemClicked(15, code to index, null, null)
                                    }
                                    this.spanSizeOverride(defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            else -> Unit
                        }
                        // The counter advances by the number of tags, not by the number of search
                        // books shown.
                        rowPositionCount += board.topTags.size
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                145 -> {
                    if (board.books.isNotEmpty()) {
                        HotOnFacebookItem_().apply {
                            id("hotOnFacebookItem ${board.posId} ${board.type}")
                            this.board(board)
                            this.rowPosition(rowPositionCount)
                            this.boardIndex(index)
                            this.clickListener { data ->
                                onItemClicked(22, data, null, null)
                            }
                            this.moreClickListener { data ->
                                onItemClicked(23, data, null, null)
                            }
                            this.sensorVisibleChangeListener { view, bean ->
                                onSensorItemVisibleChangeListener(view, bean)
                            }
                            this.sensorFullVisibleChangeListener { view, bean ->
                                onSensorItemFullVisibleChangeListener(view, bean)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        // This item gets the running position and the board index directly and
                        // reports through the sensor listeners rather than the bean visibility
                        // ones. The counter then moves past all of its books.
                        rowPositionCount += board.books.size
                    }
                }

                146 -> {
                    if (board.books.isNotEmpty()) {
                        getPersonCollectionTitleModel(board, index)
                        GroupModel().apply {
                            id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                            layout(R.layout.nested_scroll_host_group_personal_collection)
                            carouselNoSnapBuilder {
                                board.books.forEachIndexed { bookIndex, book ->
                                    BookGridItem_().apply {
                                        id("personCollectionBookItem ${book.id} ${board.posId}")
                                        this.item(book)
                                        this.posId(board.posId.toString())
                                        this.titleAction(board.titleAction)
                                        this.position(bookIndex)
                                        this.analyticsModel(
                                            BookAnalytics(
                                                book.id.toString(),
                                                bookIndex,
                                                rowPositionCount + bookIndex,
                                                index,
                                                board.posId.toString(),
                                                haveBarrage = board.personalizedTitle.isNotEmpty()
                                            )
                                        )
                                        this.clickListener { model, pos, action, v ->
                                            onItemClicked(1, model to pos, action, v)
                                        }
                                    }.also { add(it) }
                                }
                            }
                            spanSizeOverride(defaultSpanSize)
                            rowPositionCount += board.books.size
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                101 -> {
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }

                102 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListItem_().apply {
                                id("bookListItem ${book.id} ${board.posId} ${board.type}")
                                this.item(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.position(tsp)
                                this.haveBackground(tsp == board.books.size - 1)
                                val bean = BookAnalytics(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    haveBarrage = board.personalizedTitle.isNotEmpty()
                                )
                                this.analyticsModel(bean)
                                this.spanSizeOverride(defaultSpanSize)
                                this.tagClickListener { tag, name ->
                                    onItemClicked(8, tag to name, null, null)
                                }
                                this.clickListener { model, pos, action, v ->
                                    onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    onItemFullVisibleChangeListener(v.posId.toString(), isVisible, v.boardIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        rowPositionCount += board.books.size
                    }
                    BaselineItem_().apply {
                        id("baseline")
                        this.spanSizeOverride(defaultSpanSize)
                    }.also { this.add(it) }
                }

                // Only the first book becomes a list card.
                103 -> {
                    rowPositionCount = getModels(board, 1, index, rowPositionCount)
                }

                128 -> {
                    if (board.banners.isNotEmpty()) {
                        board.banners.forEachIndexed { bannerIndex, banner ->
                            TopicStreamerItem_().apply {
                                id("topicStreamerItem ${board.type} ${board.title} ${board.posId}")
                                this.posId(board.posId.toString())
                                this.position(bannerIndex)
                                this.clickListener { bannerId, clicked ->
                                    onItemClicked(
                                        6,
                                        Banner(
                                            bannerId,
                                            clicked.dataType,
                                            clicked.title,
                                            clicked.desc,
                                            clicked.appLink,
                                            clicked.img,
                                            clicked.popPosition,
                                            clicked.eventId,
                                            clicked.groupId
                                        ),
                                        null,
                                        null
                                    )
                                }
                                this.banner(banner)
                                this.spanSizeOverride(spanSize6)
                                this.visibleChangeListener { isVisible, shown ->
                                    onBannerVisibleChangeListener(
                                        "2",
                                        shown.id,
                                        shown.popPosition,
                                        isVisible,
                                        shown.eventId,
                                        shown.groupId
                                    )
                                }
                            }.also { this.add(it) }
                        }
                        rowPositionCount += board.banners.size
                    }
                }

                129 -> {
                    if (board.genres.isNotEmpty()) {
                        getTitleModel(board, index)
                        GenresItem_().apply {
                            id("genresItem ${board.posId} ${board.type}")
                            this.board(board)
                            this.clickListener { genre ->
                                onItemClicked(12, genre, null, null)
                            }
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.genres.size
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                130 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        GroupModel().apply {
                            id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                            layout(R.layout.nested_scroll_host_group)
                            carouselNoSnapBuilder {
                                // Cards in this carousel report clicks only, because no visibility
                                // listeners are attached to them.
                                board.books.forEachIndexed { bookIndex, book ->
                                    BookGridItem_().apply {
                                        id("carouselNoSnapBookItem ${book.id} ${board.posId}")
                                        this.item(book)
                                        this.posId(board.posId.toString())
                                        this.titleAction(board.titleAction)
                                        this.position(bookIndex)
                                        this.analyticsModel(
                                            BookAnalytics(
                                                book.id.toString(),
                                                bookIndex,
                                                rowPositionCount + bookIndex,
                                                index,
                                                board.posId.toString(),
                                                haveBarrage = board.personalizedTitle.isNotEmpty()
                                            )
                                        )
                                        this.clickListener { model, pos, action, v ->
                                            onItemClicked(1, model to pos, action, v)
                                        }
                                    }.also { add(it) }
                                }
                            }
                            spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        BaselineItem_().apply {
                            id("baseline")
                            this.spanSizeOverride(defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                else -> {
                    // Any type not matched above falls back to the all-grid layout. Such a board
                    // is still drawn as long as it carries books.
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }
            }
        }

        val first = pair.first
        val second = pair.second
        // With no extra books, the footer priority is failed, then loading, then ended. With extra
        // books, at 1157 the order is ended, then failed, then loading. showLoadMoreFailed() does
        // not clear showLoadMore, so this order decides which footer wins when both flags are set.
        if (second.isEmpty()) {
            if (showLoadMoreFailed) {
                LoadMoreFailedItem_().apply {
                    id("loadMoreFailedItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMore) {
                LoadMoreViewItem_().apply {
                    id("loadMoreViewItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMoreEnded) {
                LoadMoreEndedItem_().apply {
                    id("loadMoreEndedItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                    // isFirstHolder is set only on the end footer that follows no extra books.
                    this.isFirstHolder(true)
                }.also { this.add(it) }
            }
        }
        if (second.isNotEmpty()) {
            TitleLikeItem_().apply {
                id("MoreBooks $first $pageName")
                this.title(first)
                this.spanSizeOverride(defaultSpanSize)
            }.also { this.add(it) }
            RecommendSpaceItem_().apply {
                // The id includes rowPositionCount, so it changes whenever the boards above cover
                // a different number of items.
                id("top recommendSpaceItem Home $rowPositionCount")
                this.spanSizeOverride(defaultSpanSize)
            }.also { this.add(it) }
            second.forEachIndexed { i, bo ->
                BookListItem_().apply {
                    // The "bookLikeItem" prefix keeps a book that also appears on a board card
                    // from sharing that card's id.
                    id("bookLikeItem ${bo.id} $pageName")
                    this.item(bo)
                    this.posId("0")
                    this.titleAction("")
                    this.haveBackground(i == second.size - 1)
                    // Extra books report the board index list.size, one past the last board, along
                    // with posId "10000". Their row positions continue after the boards: if the
                    // boards covered 20 items, the third extra book gets row 22.
                    val analyticsBean = BookAnalytics(
                        bo.id.toString(),
                        i,
                        rowPositionCount + i,
                        list?.size ?: 0,
                        "10000"
                    )
                    this.analyticsModel(analyticsBean)
                    this.tagClickListener { tag, name ->
                        onItemClicked(8, tag to name, null, null)
                    }
                    // Clicks here send "0" as the position and "guess" as the action string,
                    // instead of the card's own position and action.
                    this.clickListener { model, _, _, v ->
                        onItemClicked(1, model to "0", "guess", v)
                    }
                    this.visibleChangeListener { isVisible, v ->
                        onItemVisibleChangeListener(isVisible, v)
                    }
                    this.spanSizeOverride(defaultSpanSize)
                }.also { this.add(it) }
            }
            if (showLoadMoreEnded) {
                LoadMoreEndedItem_().apply {
                    id("loadMoreEndedItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                }.also { this.add(it) }
            } else if (showLoadMoreFailed) {
                LoadMoreFailedItem_().apply {
                    id("loadMoreFailedItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMore) {
                LoadMoreViewItem_().apply {
                    id("loadMoreViewItem $language")
                    this.spanSizeOverride(defaultSpanSize)
                }.also { add(it) }
            }
            BaselineItem_().apply {
                id("baseline")
                this.spanSizeOverride(defaultSpanSize)
            }.also { this.add(it) }
        }
    }

    companion object {
        const val TAG = "HomeController"
        const val SUBRECOMMEND_PAGE = "subRecommend"
        const val CHANNEL_PAGE = "channel"
        const val HOME_PAGE = "home"
    }
}
