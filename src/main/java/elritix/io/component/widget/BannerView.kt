package elritix.io.component.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.BannerScrollListener
import app.ui.widget.HomeItem
import app.ui.widget.OnBannerChildClickListener
import app.ui.widget.OnBannerClickListener
import com.bumptech.glide.Glide

/**
 * A looping banner carousel: one picture per item, paged sideways, with a row of indicator dots.
 * With two or more items it turns the page every [interval] ms while shown; a drag pauses the turn
 * until the pager settles again.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** An item that carries its own data, for callers that do not wrap theirs in a HomeItem. */
    interface BannerItem<T> : HomeItem {
        override fun getData(): T
    }

    /** Pictures shown while a page loads and when it fails. */
    class BannerConfig {
        var placeholderRes: Int = 0
        var errorRes: Int = 0
    }

    /** The dots under the pages: normalRes for the others, selectedRes for the current one. */
    class Indicator(context: Context) : LinearLayout(context) {
        var normalRes: Int = 0
        var selectedRes: Int = 0
    }

    inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<HomeItem> = emptyList()

        /** With two or more items the pages repeat without end; positions map back by modulo. */
        override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position % items.size]
            val image = holder.itemView as ImageView
            var request = Glide.with(image).load(item.getImageUrl())
            if (bannerConfig.placeholderRes != 0) request = request.placeholder(bannerConfig.placeholderRes)
            if (bannerConfig.errorRes != 0) request = request.error(bannerConfig.errorRes)
            request.into(image)
            image.setOnClickListener { itemClickListener?.onBannerClick(it, position % items.size, item.getData()) }
        }
    }

    val bannerConfig = BannerConfig()

    val pager: RecyclerView = RecyclerView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    val adapter = BannerAdapter()

    val indicator = Indicator(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = dp(8)
        }
    }

    /** The dots' row (the indicator itself). */
    val indicatorContainer: ViewGroup get() = indicator

    val selectedIndicator: Drawable? get() = drawable(indicator.selectedRes, 0xFFFFFFFF.toInt())

    val unselectedIndicator: Drawable? get() = drawable(indicator.normalRes, 0x80FFFFFF.toInt())

    /** Takes the focus while the user drags, so the list around the banner keeps still. */
    val focusView: View = View(context).apply {
        layoutParams = LayoutParams(0, 0)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /** The pager's current adapter position (items repeat, so it may exceed the item count). */
    var currentPosition = 0

    /** Milliseconds between automatic page turns. */
    var interval = 3000

    /** 1 while the automatic turn is scheduled, 2 while a drag holds it. */
    var state = 0

    var childClickListener: OnBannerChildClickListener? = null

    private var itemClickListener: OnBannerClickListener? = null

    val loopHandler = Handler(Looper.getMainLooper())

    /** Schedules its next run first, then turns the page when the banner shows two or more items. */
    val loopRunnable: Runnable = object : Runnable {
        override fun run() {
            loopHandler.postDelayed(this, interval.toLong())
            if (isShown && adapter.items.size >= 2) {
                currentPosition += 1
                pager.smoothScrollToPosition(currentPosition)
            }
        }
    }

    init {
        pager.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.addOnScrollListener(BannerScrollListener(this))
        addView(pager)
        addView(indicator)
        addView(focusView)
        if (minimumHeight == 0) minimumHeight = dp(140)
    }

    fun setData(items: List<HomeItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        indicator.removeAllViews()
        if (items.size > 1) {
            for (i in items.indices) {
                indicator.addView(ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(dp(6), dp(6)).apply { marginStart = dp(3); marginEnd = dp(3) }
                    setImageDrawable(if (i == 0) selectedIndicator else unselectedIndicator)
                })
            }
        }
        // Start in the middle of the endless range, on the first item, so both directions scroll.
        currentPosition = if (items.size > 1) Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % items.size else 0
        pager.scrollToPosition(currentPosition)
        if (items.size > 1) scheduleNext(interval) else stopLoop()
    }

    /** The index among the items of the page shown now. */
    fun getCurrentIndex(): Int = if (adapter.items.isEmpty()) 0 else currentPosition % adapter.items.size

    fun scheduleNext(delay: Int) {
        loopHandler.removeCallbacks(loopRunnable)
        if (adapter.items.size < 2) return
        state = 1
        loopHandler.postDelayed(loopRunnable, delay.toLong())
    }

    fun setOnItemClickListener(listener: OnBannerClickListener?) {
        itemClickListener = listener
    }

    fun setOnIndicatorPositionChangedListener(listener: OnBannerChildClickListener?) {
        childClickListener = listener
    }

    private fun stopLoop() {
        state = 0
        loopHandler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleNext(interval)
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    private fun drawable(res: Int, fallbackColor: Int): Drawable? =
        if (res != 0) ContextCompat.getDrawable(context, res)
        else android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setColor(fallbackColor)
        }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
