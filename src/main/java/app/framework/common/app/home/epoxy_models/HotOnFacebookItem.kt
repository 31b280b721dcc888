/*
 * Shows a store recommendation as a ViewPager2 carousel of book covers, with the selected book's
 * details below it. After Epoxy binds the props, setupPager sets up the scaling transformer and
 * side padding, loads recommend.books, jumps to page 30 and reports the first book through
 * fullVisibleChangeListener. A swipe or a tapped cover reaches pageChangeCallback, which updates
 * currentPosition and currentBook. bindBook then copies that book into the text views. Page
 * numbers are taken modulo the book count, so recommend.books must not be empty.
 */
package app.framework.common.app.home.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.ItemSensorData
import com.tibok.app.R
import app.ui.binding.BookItemBinding4
import app.model2.Book
import app.model2.StoreRecommend
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.widget.OnBannerClickListener
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@SuppressLint("ViewConstructor")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HotOnFacebookItem(
    context: Context
) : FrameLayout(context, null, 0) {

    @set:ModelProp
    lateinit var recommend: StoreRecommend
    /**
     * The selection state that pageChangeCallback and setupPager write and that bindBook reads.
     */
    var currentBook: Book? = null
    var currentPosition: Int = Companion.DEFAULT_POSITION
    @set:CallbackProp
    var listenerDetail: ((Pair<String, ItemSensorData>) -> Unit)? = null
    @set:CallbackProp
    var listenerReader: ((Pair<String, ItemSensorData>) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((View, ItemSensorData) -> Unit)? = null
    @set:CallbackProp
    var fullVisibleChangeListener: ((View, ItemSensorData) -> Unit)? = null


    @set:ModelProp
    var totalCount: Int= 0
    @set:ModelProp
    var sourceType: Int =0

    /**
     * Inner RecyclerView's left padding, 10% of screen width, e.g. 108px on a 1080px screen.
     */
    private val lpadding by lazy {
        resources.displayMetrics.widthPixels * 0.1.toFloat()
    }

    /**
     * Right padding of 55% (594px at 1080px). It leaves the current page 35% of the width and
     * shows the next covers beside it.
     */
    private val rpadding by lazy {
        resources.displayMetrics.widthPixels * 0.55.toFloat()
    }

    /**
     * Base shift for pages, 3% of width (32.4px at 1080px), used by transformPage.
     */
    private val offset by lazy {
        resources.displayMetrics.widthPixels * 0.03.toFloat()
    }

    val scaleTransformer = ViewPager2.PageTransformer { page, position -> transformPage(this, page, position) }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Called for swipes and for smooth scrolls started by selectPage. For example, page 13
        // with 4 books selects book 1.
        override fun onPageSelected(position: Int) {
            // The page shown decides the book described under the pager.
            currentPosition = position % recommend.books.size
            currentBook = recommend.books[currentPosition]
            bindBook()
        }
    }

    private val bookDetailRecommendAdapter: HotBooksAdapter by lazy {
        HotBooksAdapter().apply {
            items = mutableListOf()
        }
    }

    private val binding: BookItemBinding4 by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_recommend_hot_on_facebook, this, false)
        addView(view)
        BookItemBinding4.bind(view)
    }

    @AfterPropsSet
    fun setupPager() {
        //top title
        binding.itemTitle.setText(recommend.name)
        // setup viewpager
        binding.itemBookViewpager.run {
            // Set transformer
            setPageTransformer(CompositePageTransformer().apply {
                addTransformer(scaleTransformer) // scale 10% when swipe
            })
            // Set Off screen pages
            offscreenPageLimit = 3

            // Grab recyclerview inside the viewpager
            getChildAt(0).let {
                with(it as RecyclerView) {
                    setPadding(
                        lpadding.toInt(),
                        0,
                        rpadding.toInt(),
                        0
                    )
                    // With clipToPadding off, pages inside the padding stay visible instead of
                    // being cut off.
                    clipToPadding = false
                }
            }

        }

        binding.itemBookViewpager.adapter = bookDetailRecommendAdapter

        // The adapter's list is replaced on every prop bind, and the pager is told to redraw all
        // pages.
        bookDetailRecommendAdapter.items = recommend.books
        bookDetailRecommendAdapter.notifyDataSetChanged()
        bookDetailRecommendAdapter.moduleId = recommend.posId
        bookDetailRecommendAdapter.channelId = sourceType
        bookDetailRecommendAdapter.offset = totalCount
        bookDetailRecommendAdapter.visibilityTracker = HotOnFacebookItemHolder(this)
        // Starts the pager at page 30. With 4 books, currentPosition is 30 % 4 = 2, so book 2 is
        // shown first.
        binding.itemBookViewpager.setCurrentItem(30, false)
        currentPosition = 30 % recommend.books.size
        currentBook = recommend.books[currentPosition]

        // A tapped cover becomes the current page.
        bookDetailRecommendAdapter.itemClickListener = OnBannerClickListener { _, position, _ -> selectPage(this, position) }
        // setupPager runs on every prop change. Unregistering first keeps the callback registered
        // once.
        binding.itemBookViewpager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.itemBookViewpager.registerOnPageChangeCallback(pageChangeCallback)
        bindBook()

        // Both buttons get the same listener class on this view, told apart only by 0 for detail
        // and 1 for read.
        binding.itemBookDetail.setOnClickListener(HotOnFacebookItemClickListener(0, this))
        binding.itemBookReadNow.setOnClickListener(HotOnFacebookItemClickListener(1, this))
        // indexInPage adds this item's offset within the page, e.g. totalCount 5 and position 2
        // give 7.
        fullVisibleChangeListener?.invoke(binding.root, ItemSensorData(bookId = currentBook?.id.toString(), indexInGroup = currentPosition, indexInPage = totalCount + currentPosition, recommendIndex=sourceType, recommendId=recommend.posId.toString()))

    }

    /**
     * Does nothing when currentBook is null, so the views keep their previous text.
     */
    fun bindBook() {
        val b: Book? = currentBook
        if (b != null) {
            binding.bookDesc.text = b.title
            binding.categoryName.text = b.categoryName
            // A score of 0 or below hides the score view. Its text is still set.
            binding.bookScore.visibility = if (b.score > 0) View.VISIBLE else View.GONE
            // Formats with the default locale, so 4.56 becomes "4.6", or "4,6" where the comma is
            // the decimal separator.
            binding.bookScore.text = java.lang.String.format(
                "%.1f",
                b.score
            )
            binding.totalPv.text = b.totalPvText
            // Shown only above 10000: 10000 hides it, 10001 shows it.
            binding.totalPv.visibility = if (b.totalPv > 10000) View.VISIBLE else View.GONE

        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0

        @JvmStatic
        fun transformPage(item: HotOnFacebookItem, page: View, position: Float) {
            // Scale by page offset. 0 gives 1.0, 0.5 gives 0.95, -0.5 gives 0.95, exactly 1 gives
            // 0.9, 1.5 gives 0.85, and 2 or more stays at 0.8, so the size changes smoothly.
            val normalizedPosition = when {
                position >= 2 -> 0.80f
                position > 1 -> 1 - 0.1f * position
                position == 1f -> 0.90f
                position < 0 -> 1 + 0.1f * position
                else -> 1 - 0.1f * position
            }

            with(page) {
                scaleX = normalizedPosition
                scaleY = normalizedPosition
                // From offset 1 onward the shift grows with position, e.g. at 32.4px offset a page
                // at 2 moves -64.8px. Nearer pages all move -offset.
                translationX = if (position >= 1f) {
                    -item.offset * position
                } else {
                    -item.offset
                }
            }
        }

        @JvmStatic
        fun selectPage(item: HotOnFacebookItem, position: Int) {
            // Scrolls only when the tapped page is not already current. The smooth scroll then
            // triggers onPageSelected, which rebinds the details.
            if (item.binding.itemBookViewpager.currentItem != position) {
                item.binding.itemBookViewpager.setCurrentItem(position, true)
            }
        }
    }
}
