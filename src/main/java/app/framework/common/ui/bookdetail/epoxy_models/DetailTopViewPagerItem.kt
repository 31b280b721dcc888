/*
 * Shows a row of books in a ViewPager2 whose side pages peek in from both edges, shrunk and pulled
 * toward the centre. The caller must assign bookDetailViewPagerInfo before calling setUpViewPager.
 * That method loads the books into the adapter, jumps to the book whose id matches the info's
 * bookId, and wires the listeners. Tapping a page that is not current scrolls to it, and each
 * later page selection reports that book's id through listenerSelect.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.ui.bookdetail.topfans.BookDetailTopAdapter
import bc.BookDetailViewPagerInfo
import com.tibok.app.R
import databinding.BookDetailItemTopViewpagerBinding

class DetailTopViewPagerItem(context: Context) : FrameLayout(context) {
    /**
     * Nothing is inflated until binding is first read; that read inflates the layout and adds it
     * as this view's only child.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.book_detail_item_top_viewpager, this, false)
        addView(view)
        BookDetailItemTopViewpagerBinding.bind(view)
    }

    private val padding by lazy {
        // With a 1080px wide screen this is 160.92, which setUpViewPager truncates to 160px of
        // side padding.
        resources.displayMetrics.widthPixels * 0.149f
    }

    private val offset by lazy {
        // With a 1080px wide screen this is 138.24px of horizontal shift per unit of page
        // position.
        resources.displayMetrics.widthPixels * 0.128f
    }

    /**
     * 选中页面时回调该页书籍的id
     * */
    var listenerSelect: ((Int) -> Unit)? = null

    var listener: ((Boolean) -> Unit)? = null

    /**
     * 两侧页面缩小并向中间平移
     * */
    private fun transformPage(view: View, position: Float) {
        val de = 0.2f
        // For position 0 the scale is 1, for 0.5 and -0.5 it is 0.9, and for 1 it is 0.8. Above 1
        // it stays at 0.8, but below 0 it keeps shrinking, so -2 gives 0.6.
        val scale = if (position > 1) 1 - de else if (position < 0) 1 + position * de else 1 - position * de
        view.scaleX = scale
        view.scaleY = scale
        // A page at position 1 moves 138.24px left on a 1080px screen, closing the gap between it
        // and the centred page.
        view.translationX = -offset * position
    }

    private val pageTransformer = ViewPager2.PageTransformer { page, position ->
        transformPage(page, position)
    }

    private val bookDetailRecommendAdapter
            by lazy {
                BookDetailTopAdapter()
            }

    lateinit var bookDetailViewPagerInfo: BookDetailViewPagerInfo

    fun setUpViewPager() {
        with(binding.viewPager) {
            setPageTransformer(pageTransformer)
            // Keeps the neighbouring pages laid out, so they show inside the padding instead of
            // appearing blank.
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                // Child 0 is ViewPager2's inner RecyclerView. Padding it, with clipToPadding off,
                // lets the neighbouring pages draw in the padded strips.
                setPadding(padding.toInt(), 0, padding.toInt(), 0)
                clipToPadding = false
            }

            adapter = bookDetailRecommendAdapter
        }
        bookDetailRecommendAdapter.setNewData(bookDetailViewPagerInfo.books)
        // 设置选中某一本
        setCurrentItem(bookDetailViewPagerInfo, binding.viewPager)
        bookDetailRecommendAdapter.setOnItemClickListener { _, _, position ->
            if (binding.viewPager.currentItem != position) {
                binding.viewPager.setCurrentItem(position, true)
            }
        }
        // The callback is registered after the initial jump, so that first selection never reaches
        // listenerSelect.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                listenerSelect?.let { select ->
                    val bookId = bookDetailViewPagerInfo.books?.get(position)?.bookId ?: 0
                    select.invoke(bookId)
                }
            }
        })
    }

    /**
     * 设置选中某一本
     * @param bookDetailBookInfo 书籍的顶部瀑布流
     * @param viewPager 瀑布流的[viewPager]
     * */
    private fun setCurrentItem(
        bookDetailBookInfo: BookDetailViewPagerInfo,
        viewPager: ViewPager2
    ) {
        val list = bookDetailBookInfo.books
        // The early return happens only when books is null. A non-numeric bookId, or no match,
        // gives an index of -1.
        val index = list?.indexOfFirst { it.bookId == bookDetailViewPagerInfo.bookId?.toIntOrNull() } ?: return
        // The jump is made without animation.
        viewPager.setCurrentItem(index, false)
    }
}
