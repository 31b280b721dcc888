/*
 * Turns a list of store recommendation boards into the Epoxy models of a book feed, followed by an
 * optional titled list of extra books and a load-more footer. Callers change the held state
 * through setHomePage, refreshTopTagBooks, addMoreBooks, changePersonalizedBook, refreshData and
 * the showLoadMore* methods. Each of these ends with setData, which makes the
 * Typed3EpoxyController base run buildModels with the controller's own lists. buildModels walks
 * the boards in order, chooses a layout by board type, and threads a running item count into every
 * card's ItemSensorData. Clicks and visibility events from the models come back through the on*
 * methods to whichever listeners the setters registered.
 */
package app.framework.common.app.home

import android.view.View
import app.framework.common.app.home.epoxy_models.BookChannelFreeItemModel_
import app.framework.common.app.home.epoxy_models.BookGridItemModel_
import app.framework.common.app.home.epoxy_models.BookGridSmallItemModel_
import app.framework.common.app.home.epoxy_models.BookListItemModel_
import app.framework.common.app.home.epoxy_models.BookListLiteItemModel_
import app.framework.common.app.home.epoxy_models.BookListSmallItemModel_
import app.framework.common.app.home.epoxy_models.BookTopTagItemModel_
import app.framework.common.app.home.epoxy_models.CarouselPagerSnapModel_
import app.framework.common.app.home.epoxy_models.ChannelsItemModel_
import app.framework.common.app.home.epoxy_models.ErrorItemModel_
import app.framework.common.app.home.epoxy_models.HomeBannerItemModel_
import app.framework.common.app.home.epoxy_models.HomeBookRankingItemModel_
import app.framework.common.app.home.epoxy_models.HomeGenresItemModel_
import app.framework.common.app.home.epoxy_models.HomeSpaceItem_
import app.framework.common.app.home.epoxy_models.HomeTopSpaceItem_
import app.framework.common.app.home.epoxy_models.HotOnFacebookItemModel_
import app.framework.common.app.home.epoxy_models.LargerChannelsItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import app.framework.common.app.home.epoxy_models.LoadingItemModel_
import app.framework.common.app.home.epoxy_models.PersonCollectionTitleItemModel_
import app.framework.common.app.home.epoxy_models.PersonalizedTitleItemModel_
import app.framework.common.app.home.epoxy_models.RankCatalogItemModel_
import app.framework.common.app.home.epoxy_models.RankErrorItemModel_
import app.framework.common.app.home.epoxy_models.RankTitleItemModel_
import app.framework.common.app.home.epoxy_models.TitleItemModel_
import app.framework.common.app.home.epoxy_models.TitleLikeItem_
import app.framework.common.app.home.epoxy_models.TopTagsHorizontalScrollerModel_
import app.framework.common.app.home.epoxy_models.TopTagsItemModel_
import app.framework.common.app.home.epoxy_models.TopicStreamerItemModel_
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.home.model_helpers.carouselNoSnapBuilder
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.Typed3EpoxyController
import com.tibok.app.R
import com.elritix.domain.model.State
import group.deny.app.util.AppUtils
import app.model2.Banner
import app.model2.Book
import model.PersonalizedBooks
import app.model2.RankTitle
import app.model2.SearchBook
import app.model2.StoreRecommend

/**
 * pageName and language are read only inside model id strings. pageName keys the extra-book cards
 * and language keys the footer rows, so two controllers with different values give those rows
 * different ids.
 */
class HomeController(private val pageName: String, private val language: String) :
    Typed3EpoxyController<List<StoreRecommend>?, Pair<String, List<Book>>, List<SearchBook>>() {
    /**
     * Every model in the feed gets one of these four callbacks, which ignore their arguments and
     * return a fixed span. Measured against defaultSpanSize's 12, spanSize6 is half, spanSize4 a
     * third and spanSize3 a quarter. For example, three grid cards with spanSize4 add up to 12,
     * the same width as one full-width heading.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 12 }
    private val spanSize6 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 6 }
    private val spanSize4 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }
    private val spanSize3 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }

    /**
     * The controller's own copy of the boards. Every rebuild after setHomePage passes this list.
     * refreshTopTagBooks changes the state of one of its entries, and changePersonalizedBook
     * replaces or inserts an entry.
     */
    private val recommendList = mutableListOf<StoreRecommend>()
    /**
     * Books appended by addMoreBooks and shown after all boards. The same list instance goes into
     * every setData Pair, and only refreshData empties it; setHomePage leaves it as it is.
     */
    private val moreBooks = mutableListOf<Book>()
    /**
     * Heading shown above moreBooks. Only addMoreBooks sets it, and it starts empty.
     */
    private var title = ""
    /**
     * Each listener below is stored by its setter and called by a matching forwarding method.
     * Passing null removes it, and the forwarding method then does nothing because it uses
     * ?.invoke.
     */
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null
    private var sensorBookItemVisibleChangeListener: ((View, ItemSensorData) -> Unit)? = null
    private var sensorBookItemFullVisibleChangeListener: ((View, ItemSensorData) -> Unit)? = null
    private var topTagBookItemVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null
    private var bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? = null

    /**
     * Footer flags that buildModels reads after the boards. setHomePage, refreshData and
     * addMoreBooks clear all three through resetLoadMoreState before rebuilding.
     * changePersonalizedBook and refreshTopTagBooks keep them as they are.
     */
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    /**
     * Index of the tag last clicked in a type 141 scroller. It is kept on the controller, not on a
     * board, so it outlives rebuilds and is shared by every type 141 board. Its click handler sets
     * it before reporting the click, and a book click reads it to name the current tag.
     */
    private var currentSelectedTag = 0
    /**
     * Clears the flags but does not rebuild. The next setData, from whichever caller, decides
     * whether a footer row appears.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Books of the selected top tag. refreshTopTagBooks replaces them as a whole. buildModels
     * shows them only inside a type 141 board whose state is SUCCESS.
     */
    private val _searchBooks = mutableListOf<SearchBook>()

    /**
     * True after showLoadMore() until resetLoadMoreState or showLoadMoreEnded clears it;
     * showLoadMoreFailed leaves it set.
     */
    fun isLoadMore(): Boolean = showLoadMore

    /**
     * Receives the visibility flag and sensor data of the book cards that register a
     * visibleChangeListener: list, lite, small and grid cards, rank cards and the extra-book
     * cards.
     */
    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    /**
     * The single receiver for every click code sent through onItemClicked. Replacing it takes
     * effect on the next click without a rebuild, because the model lambdas call onItemClicked,
     * not the listener itself.
     */
    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    /**
     * The two sensor listeners receive the item's View together with its data. Within this class,
     * only the type 145 board reports through them.
     */
    fun setOnSensorBookItemFullVisibleChangeListener(listener: ((View, ItemSensorData) -> Unit)?) {
        sensorBookItemFullVisibleChangeListener = listener
    }

    fun setOnSensorBookItemVisibleChangeListener(listener: ((View, ItemSensorData) -> Unit)?) {
        sensorBookItemVisibleChangeListener = listener
    }

    /**
     * Called only for books in a type 141 carousel. See onTopTagBookItemVisibleChangeListener for
     * the order in which its three arguments arrive.
     */
    fun setOnTopTagBookItemVisibleChangeListener(listener: ((Boolean, String, String) -> Unit)?) {
        topTagBookItemVisibleChangeListener = listener
    }

    /**
     * Called for banners of boards 109 and 128. The first argument is always the string "2",
     * followed by the banner's id, position, the visibility flag, eventId and groupId.
     */
    fun setOnBannerVisibleChangeListener(listener: ((String, String, String, Boolean, String, String) -> Unit)?) {
        bannerItemVisibleChangeListener = listener
    }

    /**
     * Receives full-visibility events of book cards as a recommendId string, the visibility flag
     * and a recommendIndex, with 0 when the index is null.
     */
    fun setOnBookItemFullVisibleChangeListener(listener: ((String, Boolean, Int) -> Unit)?) {
        bookItemFullVisibleChangeListener = listener
    }

    /**
     * Loads a new set of boards and clears the footer flags. Previously appended moreBooks and the
     * current search books remain and are rendered again after the new boards.
     */
    fun setHomePage(list: List<StoreRecommend>) {
        recommendList.clear()
        recommendList.addAll(list)
        resetLoadMoreState()
        // Passes the argument itself, not recommendList. Both hold the same elements at this
        // point, and later rebuilds use recommendList.
        setData(list, title to moreBooks, _searchBooks)
    }

    /**
     * Sets the new state on the StoreRecommend object held at index, but only when that entry is a
     * type 141 board. The object stays in recommendList, so the rebuild below sees the change. The
     * search books are replaced whatever index is given, even one that is out of range or not a
     * type 141 board.
     */
    fun refreshTopTagBooks(state: State, index: Int, searchBooks: List<SearchBook>) {
        recommendList.mapIndexed { i, it ->
            if (it.type == 141 && index == i) {
                it.state = state
                it.copy()
            }
        }
        // Replaces the list, so the carousel shows exactly the latest result. An empty list hides
        // the carousel even when the board's state is SUCCESS.
        _searchBooks.clear()
        _searchBooks.addAll(searchBooks)
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Drops all appended books and footer flags, then rebuilds. With moreBooks empty and all flags
     * false, buildModels adds no footer rows at all.
     */
    fun refreshData() {
        moreBooks.clear()
        resetLoadMoreState()
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Appends one page of books. The new title replaces the old one for the whole list. Example:
     * after pages of 10 and 8 books, getMoreBooksSize returns 18 and the heading shows the second
     * title.
     */
    fun addMoreBooks(books: List<Book>, title: String) {
        this.moreBooks.addAll(books)
        this.title = title
        resetLoadMoreState()
        setData(recommendList, this.title to moreBooks, _searchBooks)
    }

    /**
     * Counts the books appended since the last refreshData.
     */
    fun getMoreBooksSize() = this.moreBooks.size

    /**
     * Clears showLoadMore so that no loading row is shown together with the ended row.
     * showLoadMoreFailed is left as it was.
     */
    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        showLoadMore = false
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Leaves showLoadMore set. With no extra books the failed row still wins, because that branch
     * checks failed first. With extra books, the ended row wins over the failed row.
     */
    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Sets the flag that isLoadMore reports. The loading row appears only when neither the failed
     * flag nor, with extra books, the ended flag is set.
     */
    fun showLoadMore() {
        showLoadMore = true
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Takes only the first entry of book.boards. It gives that entry's board the entry's title as
     * personalizedTitle and shuffles its books. The board then replaces the first board in
     * recommendList that already has a personalizedTitle, or is inserted if none has one. The
     * rebuild runs even when boards is empty.
     */
    fun changePersonalizedBook(book: PersonalizedBooks) {
        if (book.boards.isNotEmpty()) {
            val item = book.boards[0].board
            // A null board skips every change, but the rebuild below still happens.
            item?.apply {
                this.personalizedTitle = book.boards[0].title
                // Shuffles a fresh mutable copy and assigns it back, so the list previously held
                // in books is left in its original order.
                this.books = this.books.toMutableList()
                    .run {
                        shuffle()
                        this
                    }
                // Finds an earlier personalized board, so that repeated calls replace a single
                // slot instead of adding one each time.
                val index = this@HomeController.recommendList.indexOfFirst {
                    it.personalizedTitle.isNotEmpty()
                }
                if (index >= 0) {
                    this@HomeController.recommendList[index] = this
                } else {
                    // position counts from 1, so position 3 inserts at index 2. It must lie
                    // between 1 and the list size plus 1, or MutableList.add throws
                    // IndexOutOfBoundsException.
                    this@HomeController.recommendList.add(book.boards[0].position - 1, this)
                }
            }
        }
        setData(recommendList, title to moreBooks, _searchBooks)
    }

    /**
     * Private relay used by the book models' full-visibility lambdas. Callers pass the model's
     * visibility flag as the Boolean and recommendIndex, with 0 when it is null, as the Int.
     */
    private fun onItemFullVisibleChangeListener(boardId: String, isPersonalized: Boolean, index: Int) {
        bookItemFullVisibleChangeListener?.invoke(boardId, isPersonalized, index)
    }

    /**
     * Reorders its arguments: the listener receives the second parameter first, then the first,
     * then the third. From the 141 carousel it is called with the book id, the visibility flag and
     * the board's posId, so the listener gets (visibility, book id, posId).
     */
    fun onTopTagBookItemVisibleChangeListener(boardId: String, isPersonalized: Boolean, index: String) {
        topTagBookItemVisibleChangeListener?.invoke(isPersonalized, boardId, index)
    }

    /**
     * Relays banner visibility unchanged, in the same argument order, to
     * bannerItemVisibleChangeListener.
     */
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

    /**
     * Public relay that the book models' visibleChangeListener lambdas call. It does nothing until
     * setOnBookItemVisibleChangeListener has stored a listener.
     */
    fun onItemVisibleChangeListener(isVisible: Boolean, model: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(isVisible, model)
    }

    /**
     * Relay for the type 145 model's full-visibility events, passing the View through.
     */
    fun onSensorItemFullVisibleChangeListener(view: View, model: ItemSensorData) {
        sensorBookItemFullVisibleChangeListener?.invoke(view, model)
    }

    /**
     * Every click in the feed arrives here with an Int code chosen by the kind of model, for
     * example 1 for book cards and 9 for top tags. clickData is a Pair for codes 1, 8, 10, 13, 14,
     * 15, 18 and 19, and a Banner built in place for code 6. tag is null except for book-card
     * clicks, and sensorData is non-null only for those.
     */
    fun onItemClicked(type: Int, clickData: Any?, tag: String?, sensorData: ItemSensorData?) {
        epoxyOnItemClickListener?.onClick(type, clickData, tag, sensorData)
    }

    /**
     * Relay for the type 145 model's visibility events, passing the View through.
     */
    fun onSensorItemVisibleChangeListener(view: View, model: ItemSensorData) {
        sensorBookItemVisibleChangeListener?.invoke(view, model)
    }

    /**
     * Adds a full-width heading for a rank board, built from the selected tab. Its clicks report
     * code 17 with the tab. A change reports code 19 with the index paired with the board.
     * position is passed to the model as index.
     */
    private fun getRankTitleModel(rankTitle: StoreRecommend, position: Int, rank: RankTitle, rankSize: Int = 0) {
        RankTitleItemModel_().apply {
            id("rankTitleItem ${rankTitle.type} ${rankTitle.title} ${rankTitle.posId}")
            this.recommend(rankTitle)
            this.index(position)
            this.rankTitle(rank)
            this.clickListener { tab ->
                this@HomeController.onItemClicked(17, tab, null, null)
            }
            this.changeListener { index, board ->
                this@HomeController.onItemClicked(19, index to board, null, null)
            }
            this.spanSizeOverride(this@HomeController.defaultSpanSize)
        }.also { this.add(it) }
    }

    /**
     * Adds the heading used only by type 146 boards. It is full width and has no click listener.
     */
    private fun getPersonCollectionTitleModel(title: StoreRecommend, position: Int) {
        PersonCollectionTitleItemModel_().apply {
            id("PersonCollectionTitleItem ${title.type} ${title.title} ${title.posId}")
            this.recommend(title)
            this.spanSizeOverride(this@HomeController.defaultSpanSize)
        }.also {
            this.add(it)
        }
    }

    /**
     * Adds the heading placed before most book boards. A board with a personalizedTitle gets the
     * personalized heading, which reports clicks as code 24. Any other board gets a plain title,
     * which reports clicks as code 0. backgroundId, top and bottom affect only the plain title.
     */
    private fun getTitleModel(
        titleLike: StoreRecommend,
        position: Int,
        backgroundId: Int = R.drawable.bg_home_radius_top,
        pvId: String = "",
        top: Int = AppUtils.dipToPx(8),
        bottom: Int = AppUtils.dipToPx(16)
    ) {
        // 个性化图书标题
        val pairIsPersonalized = titleLike.personalizedTitle.isNotEmpty()
        val id = titleLike.posId
        val boardId = titleLike.type
        val titleText = titleLike.title
        if (pairIsPersonalized) {
            PersonalizedTitleItemModel_().apply {
                // The id includes personalizedTitle, so a new title gives a new id and Epoxy,
                // which matches models across builds by id, treats it as a different item.
                id("personalizedTitleItem $boardId $titleText $id ${titleLike.personalizedTitle}")
                this.recommend(titleLike)
                this.clickListener { action ->
                    this@HomeController.onItemClicked(24, action, null, null)
                }
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also {
                this.add(it)
            }
        } else {
            TitleItemModel_().apply {
                id("titleItem $boardId $titleText $id")
                this.recommend(titleLike)
                // The array is [top, second value, 0, 0]. With the defaults, a titled board gets
                // 8dp and 16dp. An empty title uses 12dp instead of bottom, giving 8dp and 12dp.
                val padding = intArrayOf(top, if (titleText.isEmpty()) {
                    AppUtils.dipToPx(12)
                } else {
                    bottom
                }, 0, 0)
                this.padding(padding)
                this.applyBackground(backgroundId)
                this.clickListener { action ->
                    this@HomeController.onItemClicked(0, action, null, null)
                }
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also {
                this.add(it)
            }
        }
    }

    // Books before modelType are shown as list cards, the rest as grid cards.
    private fun getModels(model: StoreRecommend, modelType: Int, position: Int, rowPosition: Int): Int {
        // Shared layout for boards 101, 103, 113, 114, 123 and any unknown type: a heading, one
        // card per book, then a spacer. Nothing is added when there are no books. Example:
        // modelType 2 with 5 books gives list cards for indexes 0 and 1, with realPos 0 and 1, and
        // grid cards for indexes 2 to 4, with realPos 0 to 2.
        if (model.books.isNotEmpty()) {
            this.getTitleModel(model, position)
            model.books.forEachIndexed { index: Int, item: Book ->
                val titleAction = model.titleAction
                val posId = model.posId
                if (index < modelType) {
                    BookListItemModel_().apply {
                        id("bookListItem ${item.id} $posId")
                        this.realPos(index)
                        this.book(item)
                        this.posId(posId.toString())
                        this.titleAction(titleAction)
                        // Only the last book hides its divider. When modelType exceeds the book
                        // count, the last list card is also the board's last card.
                        val haveBackground = index == model.books.size - 1
                        this.hideDivider(haveBackground)
                        this.tagListener { tag, name ->
                            this@HomeController.onItemClicked(8, tag to name, null, null)
                        }
                        // The arguments are the book id, its index inside the board, its feed-wide
                        // position (the running count plus the index), the board's index in the
                        // list, and the board's posId. Example: rowPosition 7 and index 2 give
                        // feed position 9.
                        val bean = ItemSensorData(
                            item.id.toString(),
                            index,
                            rowPosition + index,
                            position,
                            posId.toString(),
                            personalized = model.personalizedTitle.isNotEmpty()
                        )
                        this.sensorData(bean)
                        this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        this.clickListener { book, pos, action, v ->
                            this@HomeController.onItemClicked(1, book to pos, action, v)
                        }
                        this.visibleChangeListener { isVisible, v ->
                            this@HomeController.onItemVisibleChangeListener(isVisible, v)
                        }
                        this.fullVisibleChangeListener { isVisible, v ->
                            this@HomeController.onItemFullVisibleChangeListener(v.recommendId.toString(), isVisible, v.recommendIndex ?: 0)
                        }
                    }.also { this.add(it) }
                } else {
                    BookGridItemModel_().apply {
                        id("bookGridItem ${item.id}  $posId")
                        // Grid positions restart at 0 after the list cards. With modelType 1, the
                        // book at index 3 gets realPos 2, but its sensor data still carries index
                        // 3.
                        this.realPos(index - modelType)
                        this.book(item)
                        this.posId(posId.toString())
                        this.titleAction(titleAction)
                        val bean = ItemSensorData(
                            item.id.toString(),
                            index,
                            rowPosition + index,
                            position,
                            posId.toString(),
                            personalized = model.personalizedTitle.isNotEmpty()
                        )
                        this.sensorData(bean)
                        // A third of the 12-span width, so three grid cards share one row.
                        this.spanSizeOverride(this@HomeController.spanSize4)
                        this.clickListener { book, pos, action, v ->
                            this@HomeController.onItemClicked(1, book to pos, action, v)
                        }
                        this.visibleChangeListener { isVisible, v ->
                            this@HomeController.onItemVisibleChangeListener(isVisible, v)
                        }
                        this.fullVisibleChangeListener { isVisible, v ->
                            this@HomeController.onItemFullVisibleChangeListener(v.recommendId.toString(), isVisible, v.recommendIndex ?: 0)
                        }
                    }.also { this.add(it) }
                }
            }
            // The spacer id pairs "baseline" with the board's posId, so every board's spacer stays
            // distinct only while posIds differ.
            HomeSpaceItem_().apply {
                id("baseline", model.posId.toString())
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also { this.add(it) }
        }
        // Callers assign this back to their running count. A board without books returns
        // rowPosition unchanged.
        return rowPosition + model.books.size
    }

    /**
     * Called by Epoxy with the three values last given to setData. Models are added in reading
     * order: the boards, then the extra-book section. rowPositionCount gives each card a feed-wide
     * position. Example: a 3-banner board followed by a type 105 board with 4 books gives those
     * books positions 3 to 6 and leaves the count at 7.
     */
    public override fun buildModels(
        list: List<StoreRecommend>?,
        pair: Pair<String, List<Book>>,
        searchBooks: List<SearchBook>
    ) {
        var rowPositionCount = 0
        // A null list skips all boards. The extra-book section then uses 0 as its board index.
        list?.forEachIndexed { index, board ->
            when (board.type) {
                // Every book of a type 105 board becomes a lite list card at half width, so two
                // sit on each row.
                105 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListLiteItemModel_().apply {
                                id("bookListLiteItem ${book.id} ${board.posId}")
                                this.realPos(tsp)
                                this.book(book)
                                val analyticsBean = ItemSensorData(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    personalized = board.personalizedTitle.isNotEmpty()
                                )
                                this.sensorData(analyticsBean)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.spanSizeOverride(this@HomeController.spanSize6)
                                this.clickListener { model, pos, action, v ->
                                    this@HomeController.onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, bean ->
                                    this@HomeController.onItemVisibleChangeListener(isVisible, bean)
                                }
                                this.fullVisibleChangeListener { isVisible, bean ->
                                    this@HomeController.onItemFullVisibleChangeListener(
                                        bean.recommendId.toString(),
                                        isVisible,
                                        bean.recommendIndex ?: 0
                                    )
                                }
                            }.also { this@HomeController.add(it) }
                        }
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        // Advances by the board's book count only when the board had books, so the
                        // next board's positions continue from here.
                        rowPositionCount += board.books.size
                    }
                }

                // The whole banner list goes into one full-width model. positionOffset is the
                // running count before these banners, and the count then advances by the number of
                // banners, not by 1.
                109 -> {
                    if (board.banners.isNotEmpty()) {
                        HomeBannerItemModel_().apply {
                            id("homeBannerItem ${board.posId} ${board.type}")
                            this.banners(board.banners)
                            this.positionOffset(rowPositionCount)
                            this.listener { _, banner -> this@HomeController.onItemClicked(7, banner, null, null) }
                            this.visibleChangeListener { banner, _, isVisible ->
                                this@HomeController.onBannerVisibleChangeListener(
                                    "2",
                                    banner.id,
                                    banner.position,
                                    isVisible,
                                    banner.eventId,
                                    banner.groupId
                                )
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.banners.size
                    }
                }

                // The first book as a list card, the rest as small grid cards.
                116 -> {
                    // Besides the layout noted above, the first card reports realPos 0 and the
                    // small grid cards use tsp - 1, so their realPos restarts at 0. Example: 5
                    // books give one full-width card and four quarter-width cards on one row.
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            if (tsp < 1) {
                                BookListSmallItemModel_().apply {
                                    id("bookListSmallItem ${book.id} ${board.posId}")
                                    this.realPos(tsp)
                                    this.book(book)
                                    this.posId(board.posId.toString())
                                    this.titleAction(board.titleAction)
                                    val bean = ItemSensorData(
                                        book.id.toString(),
                                        tsp,
                                        rowPositionCount + tsp,
                                        index,
                                        board.posId.toString(),
                                        personalized = board.personalizedTitle.isNotEmpty()
                                    )
                                    this.sensorData(bean)
                                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                    this.clickListener { model, pos, action, v ->
                                        this@HomeController.onItemClicked(1, model to pos, action, v)
                                    }
                                    this.visibleChangeListener { isVisible, v ->
                                        this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                    }
                                    this.fullVisibleChangeListener { isVisible, v ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            v.recommendId.toString(),
                                            isVisible,
                                            v.recommendIndex ?: 0
                                        )
                                    }
                                }.also { this.add(it) }
                            } else {
                                BookGridSmallItemModel_().apply {
                                    id("bookGridSmallItem ${book.id} ${board.posId}")
                                    this.realPos(tsp - 1)
                                    this.book(book)
                                    this.posId(board.posId.toString())
                                    this.titleAction(board.titleAction)
                                    val bean = ItemSensorData(
                                        book.id.toString(),
                                        tsp,
                                        rowPositionCount + tsp,
                                        index,
                                        board.posId.toString(),
                                        personalized = board.personalizedTitle.isNotEmpty()
                                    )
                                    this.sensorData(bean)
                                    this.spanSizeOverride(this@HomeController.spanSize3)
                                    this.clickListener { model, pos, action, v ->
                                        this@HomeController.onItemClicked(1, model to pos, action, v)
                                    }
                                    this.visibleChangeListener { isVisible, v ->
                                        this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                    }
                                    this.fullVisibleChangeListener { isVisible, v ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            v.recommendId.toString(),
                                            isVisible,
                                            v.recommendIndex ?: 0
                                        )
                                    }
                                }.also { this.add(it) }
                            }
                        }
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // Checks banners, but passes the whole board to the model. The running count
                // advances by the number of banners.
                136 -> {
                    if (board.banners.isNotEmpty()) {
                        LargerChannelsItemModel_().apply {
                            id("largerChannelsItem ${board.posId} ${board.type}")
                            this.recommend(board)
                            this.clickListener { channel, name ->
                                this@HomeController.onItemClicked(10, channel to name, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.banners.size
                    }
                }

                // Renders every book of a type 148 board as a full-width list card, the last one
                // without a divider. The output matches getModels when modelType is at least the
                // book count.
                148 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListItemModel_().apply {
                                id("bookListItem ${book.id} ${board.posId}")
                                this.realPos(tsp)
                                this.book(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.hideDivider(tsp == board.books.size - 1)
                                val bean = ItemSensorData(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    personalized = board.personalizedTitle.isNotEmpty()
                                )
                                this.sensorData(bean)
                                this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                this.tagListener { tag, name ->
                                    this@HomeController.onItemClicked(8, tag to name, null, null)
                                }
                                this.clickListener { model, pos, action, v ->
                                    this@HomeController.onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemFullVisibleChangeListener(v.recommendId.toString(), isVisible, v.recommendIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // modelType 0 means no list cards, so every book is a third-width grid card.
                113, 114 -> {
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }

                // The first two books become list cards and the rest grid cards. With 2 books or
                // fewer, there are no grid cards.
                123 -> {
                    rowPositionCount = getModels(board, 2, index, rowPositionCount)
                }

                // Every book of a type 124 board is a quarter-width small grid card. The board
                // type is part of the id, so these ids differ from the small grid cards of type
                // 116 boards.
                124 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookGridSmallItemModel_().apply {
                                id("bookGridSmallItem ${book.id} ${board.posId} ${board.type}")
                                this.realPos(tsp)
                                this.book(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                val bean = ItemSensorData(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    personalized = board.personalizedTitle.isNotEmpty()
                                )
                                this.sensorData(bean)
                                this.spanSizeOverride(this@HomeController.spanSize3)
                                this.clickListener { model, pos, action, v ->
                                    this@HomeController.onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemFullVisibleChangeListener(v.recommendId.toString(), isVisible, v.recommendIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // A heading plus one full-width model holding all top tags. Tag clicks report code
                // 9. The count advances by the number of tags.
                133 -> {
                    if (board.topTags.isNotEmpty()) {
                        getTitleModel(board, index)
                        TopTagsItemModel_().apply {
                            id("topTagsItem ${board.type} ${board.title} ${board.posId}")
                            this.recommend(board)
                            this.clickListener { tag ->
                                this@HomeController.onItemClicked(9, tag, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.topTags.size
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                // One full-width model holding all channels. Clicks report code 10 with the
                // channel paired with its name, the same code the type 136 board uses.
                134 -> {
                    if (board.channels.isNotEmpty()) {
                        ChannelsItemModel_().apply {
                            id("channelsItem ${board.posId} ${board.type}")
                            this.recommend(board)
                            this.clickListener { channel, name ->
                                this@HomeController.onItemClicked(10, channel to name, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.channels.size
                    }
                }

                // A rank board shows a heading for the selected tab (none if no tab is selected),
                // the tab catalog, an empty-state row when there are no books, then a row chosen
                // by board.state. An empty board in ERROR state therefore shows both the empty row
                // and the error row. Their ids differ ("emptyItem" and "errorItem").
                140 -> {
                    if (board.rankTabs.isNotEmpty()) {
                        val selectedTab = board.rankTabs.firstOrNull { it.selected }
                        if (selectedTab != null) {
                            getRankTitleModel(board, index, selectedTab)
                        }
                        RankCatalogItemModel_().apply {
                            // The selected tab's index, -1 when none is selected, is part of the
                            // id. Switching tabs therefore gives Epoxy a new catalog model instead
                            // of rebinding the old one.
                            id(
                                "rankCatalogItem ${board.posId} ${board.title} ${board.type}  " +
                                    board.rankTabs.indexOfFirst { it.selected }
                            )
                            this.list(board.rankTabs)
                            this.index(index)
                            this.select(board.rankTabs.indexOfFirst { it.selected })
                            this.clickListener { tabIndex, tab ->
                                this@HomeController.onItemClicked(18, tabIndex to tab, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        // The !! here means an empty rank board must have a selected tab, or the
                        // build stops with a NullPointerException. The same holds for the ERROR
                        // row below.
                        if (board.books.isEmpty()) {
                            RankErrorItemModel_().apply {
                                id("emptyItem ${board.type} ${board.title} ${board.posId}")
                                this.errorIcon(2131231305)
                                this.rankTitle(board.rankTabs.firstOrNull { it.selected }!!)
                                this.position(index)
                                this.select(board.rankTabs.indexOfFirst { it.selected })
                                this.errorText(R.string.no_more_books)
                                this.spanSizeOverride(this@HomeController.defaultSpanSize)
                            }.also { this.add(it) }
                        }
                        // LOADING adds a spinner row, and SUCCESS adds the ranking carousel only
                        // when there are books. Any other state adds nothing beyond the rows
                        // above.
                        when (board.state) {
                            State.LOADING -> {
                                LoadingItemModel_().apply {
                                    id("loadingItem ${board.type} ${board.title} ${board.posId}")
                                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            State.SUCCESS -> {
                                if (board.books.isNotEmpty()) {
                                    // A full-width group hosts a horizontal pager-snap carousel.
                                    // Inside the carousel, each ranking card has span 1, so the
                                    // outer grid's span sizes do not apply to it.
                                    GroupModel_().apply {
                                        id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                                        layout(R.layout.nested_scroll_host_group_ranking)
                                        CarouselPagerSnapModel_().apply {
                                            id("carouselPagerSnap ${board.type} ${board.title} ${board.posId}")
                                            this.paddingDp(0)
                                            this.initialPrefetchItemCount(4)
                                            this.hasFixedSize(true)
                                            // Epoxy's Carousel.Padding.dp order is left, top,
                                            // right, bottom, then the spacing between items: 8,
                                            // 20, 8 and 0dp, with 32dp between cards.
                                            this.padding(Carousel.Padding.dp(8, 20, 8, 0, 32))
                                            this.models(board.books.mapIndexed { bookIndex, rankedBook ->
                                                HomeBookRankingItemModel_().apply {
                                                    id("BookRankingItemModel ${board.type} ${rankedBook.id}")
                                                    this.book(rankedBook)
                                                    this.recommend(board)
                                                    this.position(bookIndex)
                                                    this.showRanking(true)
                                                    // The selected tab is looked up again for each book.
                                                    // With none selected, rankId is null.
                                                    val rankTab = board.rankTabs.firstOrNull { it.selected }
                                                    this.sensorData(
                                                        ItemSensorData(
                                                            rankedBook.id.toString(),
                                                            bookIndex,
                                                            rowPositionCount + bookIndex,
                                                            index,
                                                            board.posId.toString(),
                                                            rankId = rankTab?.id?.toString(),
                                                            personalized = board.personalizedTitle.isNotEmpty()
                                                        )
                                                    )
                                                    // Reports code 1 with the book paired with the
                                                    // board's posId as a string, and no tag.
                                                    this.clickListener { clicked, clickedBoard, v ->
                                                        this@HomeController.onItemClicked(1, clicked to clickedBoard.posId.toString(), null, v)
                                                    }
                                                    this.visibleChangeListener { isVisible, v ->
                                                        this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                                    }
                                                    this.fullVisibleChangeListener { isVisible, v ->
                                                        this@HomeController.onItemFullVisibleChangeListener(
                                                            v.recommendId.toString(),
                                                            isVisible,
                                                            v.recommendIndex ?: 0
                                                        )
                                                    }
                                                    this.spanSizeOverride { _, _, _ -> 1 }
                                                }
                                            })
                                        }.also { add(it) }
                                        spanSizeOverride(this@HomeController.defaultSpanSize)
                                    }.also { this.add(it) }
                                }
                            }

                            State.ERROR -> {
                                RankErrorItemModel_().apply {
                                    id("errorItem ${board.type} ${board.title} ${board.posId}")
                                    this.errorIcon(2131231305)
                                    this.rankTitle(board.rankTabs.firstOrNull { it.selected }!!)
                                    this.position(index)
                                    this.select(board.rankTabs.indexOfFirst { it.selected })
                                    this.clickListener { tabIndex, tab ->
                                        this@HomeController.onItemClicked(18, tabIndex to tab, null, null)
                                    }
                                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            else -> Unit
                        }
                        // Advances by the book count even while the board is LOADING or in ERROR,
                        // and even when no ranking cards were added.
                        rowPositionCount += board.books.size
                    }
                }

                // A top-tag board shows a heading, a horizontal tag scroller, then a row chosen by
                // board.state. In SUCCESS, the books come from the searchBooks argument, not from
                // board.books.
                141 -> {
                    if (board.topTags.isNotEmpty()) {
                        getTitleModel(board, index)
                        TopTagsHorizontalScrollerModel_().apply {
                            id("topTagsHorizontalScroller ${board.type} ${board.title} ${board.posId}")
                            // Every rebuild restores the scroller to the tag stored on the
                            // controller. A new set of boards does not reset it.
                            this.selectedIndex(this@HomeController.currentSelectedTag)
                            this.recommend(board)
                            // Stores the index before reporting code 13 with the tag paired with
                            // the board's index. The book-click lambda below then finds the same
                            // tag.
                            this.clickListener { tagIndex, tag ->
                                this@HomeController.currentSelectedTag = tagIndex
                                this@HomeController.onItemClicked(13, tag to index, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        when (board.state) {
                            State.LOADING -> {
                                LoadingItemModel_().apply {
                                    id("loadingItem ${board.type} ${board.title} ${board.posId}")
                                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            State.SUCCESS -> {
                                // Filled only by refreshTopTagBooks. An empty list leaves a
                                // SUCCESS board with no carousel.
                                if (searchBooks.isNotEmpty()) {
                                    GroupModel_().apply {
                                        id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                                        layout(R.layout.nested_scroll_host_group)
                                        spanSizeOverride(this@HomeController.defaultSpanSize)
                                        CarouselPagerSnapModel_().apply {
                                            id("carouselPagerSnap ${board.type} ${board.title} ${board.posId}")
                                            this.paddingDp(0)
                                            this.initialPrefetchItemCount(4)
                                            this.hasFixedSize(true)
                                            // The same Carousel.Padding.dp order applies: 12dp
                                            // left, 16dp top, 12dp right, 0 bottom and 12dp
                                            // between items.
                                            this.padding(Carousel.Padding.dp(12, 16, 12, 0, 12))
                                            this.models(searchBooks.mapIndexed { bookIndex, searchBook ->
                                                BookTopTagItemModel_().apply {
                                                    id("BookTopTagItemModel ${board.type} ${searchBook.id}")
                                                    this.realPos(bookIndex)
                                                    this.book(searchBook)
                                                    this.recommend(board)
                                                    this.sensorData(
                                                        ItemSensorData(
                                                            searchBook.id.toString(),
                                                            bookIndex,
                                                            rowPositionCount + bookIndex,
                                                            index,
                                                            board.posId.toString(),
                                                            personalized = board.personalizedTitle.isNotEmpty()
                                                        )
                                                    )
                                                    // Reports code 14 with the book paired with the name
                                                    // of the tag at currentSelectedTag. If that index is
                                                    // out of range for this board's tags, the name is an
                                                    // empty string.
                                                    this.clickListener { clicked, clickedBoard ->
                                                        this@HomeController.onItemClicked(14, clicked to (clickedBoard.topTags.getOrNull(this@HomeController.currentSelectedTag)?.name ?: ""), null, null)
                                                    }
                                                    // Only visibility is reported here, through the
                                                    // top-tag listener, not the generic book listener.
                                                    this.visibleChangeListener { isVisible ->
                                                        this@HomeController.onTopTagBookItemVisibleChangeListener(
                                                            searchBook.id.toString(),
                                                            isVisible,
                                                            board.posId.toString()
                                                        )
                                                    }
                                                    this.spanSizeOverride { _, _, _ -> 1 }
                                                }
                                            })
                                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                        }.also { add(it) }
                                    }.also { this.add(it) }
                                }
                            }

                            // The error row reports code 15 with the board type paired with the
                            // board's index. Callers use that pair to tell which board to reload.
                            State.ERROR -> {
                                ErrorItemModel_().apply {
                                    id("errorItem ${board.type} ${board.title} ${board.posId}")
                                    this.recommend(board)
                                    this.clickListener { _ ->
                                        this@HomeController.onItemClicked(15, board.type to index, null, null)
                                    }
                                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                }.also { this.add(it) }
                            }

                            else -> Unit
                        }
                        // Advances by the number of tags, not by the number of search books shown.
                        rowPositionCount += board.topTags.size
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                // The type 145 model gets the running count as totalCount and the board's index as
                // sourceType. Its two clicks report codes 22 and 23. Visibility goes to the
                // View-based sensor listeners.
                145 -> {
                    if (board.books.isNotEmpty()) {
                        HotOnFacebookItemModel_().apply {
                            id("hotOnFacebookItem ${board.posId} ${board.type}")
                            this.recommend(board)
                            this.totalCount(rowPositionCount)
                            this.sourceType(index)
                            this.listenerReader { data ->
                                this@HomeController.onItemClicked(22, data, null, null)
                            }
                            this.listenerDetail { data ->
                                this@HomeController.onItemClicked(23, data, null, null)
                            }
                            this.visibleChangeListener { view, bean ->
                                this@HomeController.onSensorItemVisibleChangeListener(view, bean)
                            }
                            this.fullVisibleChangeListener { view, bean ->
                                this@HomeController.onSensorItemFullVisibleChangeListener(view, bean)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // Adds the collection heading and a no-snap carousel of grid cards inside a
                // full-width group. These cards report clicks only, not visibility. Unlike most
                // book boards, no spacer follows.
                146 -> {
                    if (board.books.isNotEmpty()) {
                        getPersonCollectionTitleModel(board, index)
                        GroupModel_().apply {
                            id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                            layout(R.layout.nested_scroll_host_group_personal_collection)
                            carouselNoSnapBuilder {
                                id("carouselNoSnap ${board.type} ${board.posId}")
                                board.books.forEachIndexed { bookIndex, book ->
                                    BookGridItemModel_().apply {
                                        id("personCollectionBookItem ${book.id} ${board.posId}")
                                        this.realPos(bookIndex)
                                        this.book(book)
                                        this.posId(board.posId.toString())
                                        this.titleAction(board.titleAction)
                                        this.sensorData(
                                            ItemSensorData(
                                                book.id.toString(),
                                                bookIndex,
                                                rowPositionCount + bookIndex,
                                                index,
                                                board.posId.toString(),
                                                personalized = board.personalizedTitle.isNotEmpty()
                                            )
                                        )
                                        this.clickListener { model, pos, action, v ->
                                            this@HomeController.onItemClicked(1, model to pos, action, v)
                                        }
                                    }.also { add(it) }
                                }
                            }
                            spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                // Handled by getModels with modelType 0, like types 113 and 114, so every book
                // becomes a grid card.
                101 -> {
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }

                // Renders every book of a type 102 board as a full-width list card. The board type
                // is in the card ids, unlike the 148 and getModels cards.
                102 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        board.books.forEachIndexed { tsp, book ->
                            BookListItemModel_().apply {
                                id("bookListItem ${book.id} ${board.posId} ${board.type}")
                                this.realPos(tsp)
                                this.book(book)
                                this.posId(board.posId.toString())
                                this.titleAction(board.titleAction)
                                this.hideDivider(tsp == board.books.size - 1)
                                val bean = ItemSensorData(
                                    book.id.toString(),
                                    tsp,
                                    rowPositionCount + tsp,
                                    index,
                                    board.posId.toString(),
                                    personalized = board.personalizedTitle.isNotEmpty()
                                )
                                this.sensorData(bean)
                                this.spanSizeOverride(this@HomeController.defaultSpanSize)
                                this.tagListener { tag, name ->
                                    this@HomeController.onItemClicked(8, tag to name, null, null)
                                }
                                this.clickListener { model, pos, action, v ->
                                    this@HomeController.onItemClicked(1, model to pos, action, v)
                                }
                                this.visibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemVisibleChangeListener(isVisible, v)
                                }
                                this.fullVisibleChangeListener { isVisible, v ->
                                    this@HomeController.onItemFullVisibleChangeListener(v.recommendId.toString(), isVisible, v.recommendIndex ?: 0)
                                }
                            }.also { this.add(it) }
                        }
                        rowPositionCount += board.books.size
                    }
                    // This spacer lies outside the isNotEmpty check, so a type 102 board with no
                    // books still adds it.
                    HomeSpaceItem_().apply {
                        id("baseline", board.posId.toString())
                        this.spanSizeOverride(this@HomeController.defaultSpanSize)
                    }.also { this.add(it) }
                }

                // modelType 1 makes only the first book a list card, with the rest as grid cards.
                103 -> {
                    rowPositionCount = getModels(board, 1, index, rowPositionCount)
                }

                // One half-width streamer per banner, so two share a row. Each click builds a new
                // Banner from the clicked item's fields and the reported bannerId, and sends it as
                // code 6.
                128 -> {
                    if (board.banners.isNotEmpty()) {
                        board.banners.forEachIndexed { bannerIndex, banner ->
                            TopicStreamerItemModel_().apply {
                                // The banner's index makes each id unique within the board.
                                id("topicStreamerItem ${board.type} ${board.title} ${board.posId} $bannerIndex")
                                this.realPos(bannerIndex)
                                this.posId(board.posId.toString())
                                this.clickListener { bannerId, clicked ->
                                    this@HomeController.onItemClicked(
                                        6,
                                        Banner(
                                            bannerId,
                                            clicked.dataType,
                                            clicked.title,
                                            clicked.desc,
                                            clicked.link,
                                            clicked.imageUrl,
                                            clicked.position,
                                            clicked.eventId,
                                            clicked.groupId
                                        ),
                                        null,
                                        null
                                    )
                                }
                                this.recommendBanner(banner)
                                this.spanSizeOverride(this@HomeController.spanSize6)
                                this.visibleChangeListener { isVisible, shown ->
                                    this@HomeController.onBannerVisibleChangeListener(
                                        "2",
                                        shown.id,
                                        shown.position,
                                        isVisible,
                                        shown.eventId,
                                        shown.groupId
                                    )
                                }
                            }.also { this.add(it) }
                        }
                        // Advances by the number of banners, one feed position per streamer.
                        rowPositionCount += board.banners.size
                    }
                }

                // A heading and one full-width genres model. Genre clicks report code 12. The
                // count advances by the number of genres.
                129 -> {
                    if (board.genres.isNotEmpty()) {
                        getTitleModel(board, index)
                        HomeGenresItemModel_().apply {
                            id("genresItem ${board.posId} ${board.type}")
                            this.recommend(board)
                            this.clickListener { genre ->
                                this@HomeController.onItemClicked(12, genre, null, null)
                            }
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.genres.size
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                    }
                }

                // A heading, then the same kind of no-snap grid carousel as type 146, but under
                // the plain heading and with a trailing spacer.
                130 -> {
                    if (board.books.isNotEmpty()) {
                        getTitleModel(board, index)
                        GroupModel_().apply {
                            id("nestedScrollableGroup ${board.type} ${board.title} ${board.posId}")
                            layout(R.layout.nested_scroll_host_group)
                            carouselNoSnapBuilder {
                                id("carouselNoSnap ${board.type} ${board.posId}")
                                board.books.forEachIndexed { bookIndex, book ->
                                    BookGridItemModel_().apply {
                                        id("carouselNoSnapBookItem ${book.id} ${board.posId}")
                                        this.realPos(bookIndex)
                                        this.book(book)
                                        this.posId(board.posId.toString())
                                        this.titleAction(board.titleAction)
                                        this.sensorData(
                                            ItemSensorData(
                                                book.id.toString(),
                                                bookIndex,
                                                rowPositionCount + bookIndex,
                                                index,
                                                board.posId.toString(),
                                                personalized = board.personalizedTitle.isNotEmpty()
                                            )
                                        )
                                        this.clickListener { model, pos, action, v ->
                                            this@HomeController.onItemClicked(1, model to pos, action, v)
                                        }
                                    }.also { add(it) }
                                }
                            }
                            spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        HomeSpaceItem_().apply {
                            id("baseline", board.posId.toString())
                            this.spanSizeOverride(this@HomeController.defaultSpanSize)
                        }.also { this.add(it) }
                        rowPositionCount += board.books.size
                    }
                }

                else -> {
                    // Any board type not listed above falls back to getModels with modelType 0, so
                    // it renders only when it has books.
                    rowPositionCount = getModels(board, 0, index, rowPositionCount)
                }
            }
        }

        // first is the heading for the extra books and second is the moreBooks list passed through
        // setData.
        val first = pair.first
        val second = pair.second
        // With no extra books, at most one footer row appears, checked in the order failed,
        // loading, ended. Example: after showLoadMore then showLoadMoreFailed, both flags are true
        // and the failed row is shown.
        if (second.isEmpty()) {
            if (showLoadMoreFailed) {
                LoadMoreFailedItemModel_().apply {
                    id("loadMoreFailedItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMore) {
                LoadMoreViewItemModel_().apply {
                    id("loadMoreViewItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMoreEnded) {
                LoadMoreEndedItemModel_().apply {
                    id("loadMoreEndedItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { this.add(it) }
            }
        }
        // With extra books, the section is a heading, a top spacer, one list card per book, at
        // most one footer row and a closing spacer. Here the footer is checked in the order ended,
        // failed, loading.
        if (second.isNotEmpty()) {
            TitleLikeItem_().apply {
                id("MoreBooks $first ${this@HomeController.pageName}")
                this.title(first)
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also { this.add(it) }
            HomeTopSpaceItem_().apply {
                // The id includes the running count, so a change in the boards above gives this
                // spacer a new id.
                id("top recommendSpaceItem Home $rowPositionCount")
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also { this.add(it) }
            second.forEachIndexed { i, bo ->
                BookListItemModel_().apply {
                    // The id is made of the book id and pageName. Each book should appear only
                    // once in moreBooks to keep the ids distinct.
                    id("bookLikeItem ${bo.id} ${this@HomeController.pageName}")
                    this.book(bo)
                    this.posId("0")
                    this.titleAction("")
                    this.hideDivider(i == second.size - 1)
                    // The board index is one past the last board (or 0 without a list), and posId
                    // is the fixed string "10000". The feed position continues the running count
                    // from the boards.
                    val analyticsBean = ItemSensorData(
                        bo.id.toString(),
                        i,
                        rowPositionCount + i,
                        list?.size ?: 0,
                        "10000"
                    )
                    this.sensorData(analyticsBean)
                    this.tagListener { tag, name ->
                        this@HomeController.onItemClicked(8, tag to name, null, null)
                    }
                    // The position from the card is dropped. The click reports code 1 with the
                    // book paired with "0" and the tag "guess".
                    this.clickListener { model, _, _, v ->
                        this@HomeController.onItemClicked(1, model to "0", "guess", v)
                    }
                    // These cards register no full-visibility listener, so only their plain
                    // visibility is reported.
                    this.visibleChangeListener { isVisible, v ->
                        this@HomeController.onItemVisibleChangeListener(isVisible, v)
                    }
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { this.add(it) }
            }
            if (showLoadMoreEnded) {
                LoadMoreEndedItemModel_().apply {
                    id("loadMoreEndedItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { this.add(it) }
            } else if (showLoadMoreFailed) {
                LoadMoreFailedItemModel_().apply {
                    id("loadMoreFailedItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { add(it) }
            } else if (showLoadMore) {
                LoadMoreViewItemModel_().apply {
                    id("loadMoreViewItem ${this@HomeController.language}")
                    this.spanSizeOverride(this@HomeController.defaultSpanSize)
                }.also { add(it) }
            }
            HomeSpaceItem_().apply {
                id("baseline", "more")
                this.spanSizeOverride(this@HomeController.defaultSpanSize)
            }.also { this.add(it) }
        }
    }

    /**
     * String constants for callers. None of them is read inside this class.
     */
    companion object {
        const val TAG = "HomeController"
        const val SUBRECOMMEND_PAGE = "subRecommend"
        const val CHANNEL_PAGE = "channel"
        const val HOME_PAGE = "home"
    }
}
