/*
 * Feeds a RecyclerView with a reader's continuous scroll of rows: text pages, the book name, tag
 * chips, intro pages, a grid of purchasable products, an end-of-book banner and a login prompt.
 * Rows live in the flat list items, which adapter positions index, and are also grouped per
 * chapter in itemBatches in the same top-to-bottom order. insertItems adds a chapter at the top or
 * bottom and, past five groups, drops the group at the other end, so the list holds a bounded
 * window of chapters. replaceItems resets both structures to a single chapter. onCreateViewHolder
 * picks a holder class by view type number, and onBindViewHolder fills it only when holder class
 * and item class match; the purchase and login callbacks are read at bind time, so changing them
 * affects only rows bound afterwards.
 */
package app.framework.common.app.reader.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ViewClickListener
import app.framework.common.app.genre.more.SpacingItemDecoration
import app.framework.common.app.premium.SkuWrapper
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController

import app.ui.binding.BookIntroBinding
import app.ui.binding.BookTagBinding
import app.ui.binding.ItemTagBinding
import app.ui.binding.LoadingRetryBinding
import app.ui.binding.PageBookNameItem as PageBookNameBinding
import app.ui.binding.PageTextItemBinding
import app.ui.binding.ProductListBinding
import app.ui.binding.SubClassItemBinding
import app.ui.binding.TitleTextBinding

import reader.chapter.ListItem
import reader.chapter.ReaderChapterGroupData

import com.bumptech.glide.formatTag
import com.tibok.app.R

import group.deny.app.util.AppUtils

import kotlin.jvm.internal.Ref

import app.model2.PaymentChannel

import app.reader.page.LoginDataItem
import app.reader.page.PageBookIntroItem
import app.reader.page.PageBookNameItem
import app.reader.page.PageBookTagItem
import app.reader.page.PageItem
import app.reader.page.PagePaymentItem
import app.reader.page.ReaderBookEndItem

import text.layout.TextLayout

import java.util.Objects

/**
 * Uses mLayout to lay out page text and configure the payment grid, and mBookIntroLayout only for
 * intro pages; mContext supplies the page background and strings.
 */
class ReaderPageListAdapter(
    val mLayout: TextLayout,
    val mBookIntroLayout: TextLayout,
    val mContext: Context  // 用于获取 Theme 背景
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned at the start of every onCreateViewHolder call; the tag holder gets this same
     * inflater to build chips at bind time.
     */
    lateinit var layoutInflater: LayoutInflater
    /**
     * Positions given to notify calls and to onBindViewHolder index this list, so every change to
     * it is paired with a matching notify.
     */
    val items = ArrayList<ListItem>()
    /**
     * One group per chapter, first group for the topmost chapter, last for the bottommost;
     * insertItems evicts whole groups from the ends.
     */
    val itemBatches = ArrayDeque<ReaderChapterGroupData>()

    // 正常是维持5个章节
    private val MAX_ITEM_BATCH_SIZE = 5


    /** Told when a purchase row's SKU cell is fully shown (the view, the SKU id, its price). */
    var purchaseListener: ((View, String, Float) -> Unit)? = null
    /** Buys the SKU a purchase row's button was tapped for. */
    var onPurchaseClick: ((SkuWrapper) -> Unit)? = null
    /** Shows or hides the reader's menu; a tap on a page toggles it. */
    var onMenuVisibilityChanged: ((Boolean) -> Unit)? = null
    /** Runs again what failed to load. */
    var onRetryClick: (() -> Unit)? = null
    /** Whether the menu shows; the reader sets it whenever it shows or hides the menu itself. */
    var menuVisible = false

    /**
     * Handed to the login row's text click listener when that row is bound.
     */
    var loginClickAction: (() -> Unit)? = null

    /**
     * Adds one chapter's rows, with position as its chapter id; side 1 appends below the current
     * rows, any other value prepends above them.
     */
    fun insertItems(
        side: Int,
        position: Int,
        items: ArrayList<ListItem>
    ) {
        // Skips a chapter already shown; the check only finds chapters that have at least one
        // PageItem row.
        if (this.containsPageItem(position)) {
            return
        }
        val src = this.items
        val batches = itemBatches
        if (side == 1) {
            src.addAll(items)
            // The new rows start where the old list ended, e.g. 30 rows plus 10 new gives start 30
            // and count 10.
            notifyItemRangeInserted(src.size - items.size, items.size)
            val groupData = ReaderChapterGroupData(position).apply { replaceData(items) }
            batches.addLast(groupData)
            // A sixth group evicts the topmost one; its rows are reported as removed from position
            // 0 because that group always sits at the top.
            if (batches.size > MAX_ITEM_BATCH_SIZE) {
                val lastItems = batches.removeFirstOrNull()
                lastItems?.let {
                    // removeAll drops every row equal to any row of the evicted group, then the
                    // count is read from the group before it is cleared on the next lines.
                    src.removeAll(it.items)
                    notifyItemRangeRemoved(0, it.items.size)
                    it.items.clear()
                }
            }
        } else {
            // Prepending shifts all existing rows down by items.size, which
            // notifyItemRangeInserted at 0 reports.
            src.addAll(0, items)
            notifyItemRangeInserted(0, items.size)
            val groupData = ReaderChapterGroupData(position).apply { replaceData(items) }
            batches.addFirst(groupData)
            // A sixth group evicts the bottom chapter, keeping the window at five chapters when
            // scrolling upward.
            if (batches.size > MAX_ITEM_BATCH_SIZE) {
                val firstItems = if (batches.isEmpty()) null else batches.removeLast()
                firstItems?.let {
                    // Start is taken before removal, while the group still occupies the tail, e.g.
                    // 60 rows with a 12-row last group gives start 48.
                    val startPos = src.size - it.items.size
                    src.removeAll(it.items)
                    notifyItemRangeRemoved(startPos, it.items.size)
                    it.items.clear()
                }
            }
        }
    }


    /**
     * Linear scan; true when a login row is present anywhere in the window.
     */
    fun hasAddLoginData(): Boolean {
        return items.indexOfFirst { it is LoginDataItem } >= 0
    }

    /**
     * Linear scan; true when a payment row is present anywhere in the window.
     */
    fun hasAddPaymentData(): Boolean {
        return items.indexOfFirst { it is PagePaymentItem } >= 0
    }

    /** True once the book's end row is shown (after its last chapter). */
    fun hasBookEnd(): Boolean = items.any { it is ReaderBookEndItem }

    /** Replaces every row with one chapter's rows (the chapter opened in place of the others). */
    fun replaceItems(chapterId: Int, items: ArrayList<ListItem>) {
        // Both structures are cleared together so the group deque never refers to rows no longer
        // in items.
        this.items.clear()
        itemBatches.clear()
        this.items.addAll(items)
        itemBatches.addLast(ReaderChapterGroupData(chapterId).apply { replaceData(items) })
        // A full refresh, since every old position is gone.
        notifyDataSetChanged()
    }

    /**
     * True when any page row of that chapter is loaded; insertItems uses it to refuse duplicates.
     */
    fun containsPageItem(chapterId: Int): Boolean {
        return items.any { it is PageItem && it.chapterId == chapterId }
    }


    override fun getItemViewType(position: Int): Int {
        // The item reports its own type number, which onCreateViewHolder maps to a holder class.
        return items[position].getItemType()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Each branch needs both the expected holder class and item class; any other pairing binds
     * nothing. Every branch stores the position on the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is ReaderFieldViewHolder && item is PageItem -> {
                item.adapterPosition = position
                holder.item = item
                holder.binding.pageTextView.apply {
                    // The page view draws with the shared layout's paints and config, so all pages
                    // share one text style.
                    pageContent = mLayout
                    val content = item.content
                    this.text = content // 设置文本内容
                    // Drawable text width is the layout width minus both side margins, e.g. 1080 -
                    // (48 + 48) = 984.
                    textWidth = mLayout.width - mLayout.config.run {
                        marginStart + marginEnd
                    }
                    lineHeight = mLayout.paints.lineHeight()
                    // Clears any paragraph selection a recycled view carried from its previous
                    // page.
                    currSelectedParagraph = -1
                    invalidate()
                    title = item.title
                    val textPage = item.page
                    // The already laid-out page for this row replaces the view's layout, so the
                    // view shows this page rather than laying out the text itself.
                    this.layout = textPage
                    invalidate()
                    requestLayout()
                }
                holder.binding.apply {
                    rootView.translationZ = 0f
                    rootView.elevation = 0f
                    // Set on every full bind so recycled pages pick up the current theme.
                    rootView.background = mLayout.config.theme.pageBackground(mContext)
                    // A tap toggles the shared menuVisible flag and reports it; because the reader
                    // also writes menuVisible, the next tap flips from the menu's real state.
                    rootView.setOnClickListener {
                        menuVisible = !menuVisible
                        onMenuVisibilityChanged?.invoke(menuVisible)
                    }
                }
            }
            holder is ReaderSimpleViewHolder && item is PageBookNameItem -> {
                item.adapterPosition = position
                holder.binding.pageBookName.apply {
                    text = item.bookName
                }
                holder.binding.apply {
                    rootView.translationZ = 0f
                    rootView.elevation = 0f
                }
            }
            holder is LayoutInflaterViewHolder && item is PageBookTagItem -> {
                item.adapterPosition = position
                holder.binding.apply {
                    root.translationZ = 0f
                    root.elevation = 0f
                    bookTagLayout.apply {
                        // Chips from the row this view showed before are removed first, otherwise
                        // they would accumulate.
                        removeAllViews()
                        // The subclass chip comes first, and its divider line shows only when tag
                        // chips follow it.
                        if (item.subClass.isNotBlank()) {
                            val more = SubClassItemBinding.bind(
                                holder.layoutInflater.inflate(R.layout.item_reader_subclass, null, false)
                            )
                            more.subclass.text = item.subClass
                            more.subClassLine.isVisible = item.tags.isNotEmpty()
                            addView(more.root)
                        }
                        item.tags.forEach {
                            val tagBinding = ItemTagBinding.bind(
                                holder.layoutInflater.inflate(R.layout.item_reader_tag, null, false)
                            )
                            tagBinding.itemTag.text = formatTag(it)
                            addView(tagBinding.rootView)
                        }
                    }
                }
            }
            holder is ReaderItemViewHolder && item is PageBookIntroItem -> {
                item.adapterPosition = position
                holder.binding.apply {
                    root.translationZ = 0f
                    root.elevation = 0f
                    // A blank intro skips all updates, so the views keep whatever they held
                    // before.
                    item.intro.takeIf { it.isNotBlank() }?.let { content ->
                        flagTop.isVisible = item.isFirstPage
                        flagBottom.isVisible = item.isLastPage
                        val params = bookIntro.layoutParams as
                                ConstraintLayout.LayoutParams
                        // Only the first intro page gets a 16dp top gap above the text.
                        params.setMargins(
                            0,
                            if (item.isFirstPage) {
                                AppUtils.dipToPxFloat(16f).toInt()
                            } else {
                                0
                            }, 0, 0
                        )
                        bookIntro.layoutParams = params
                        // A one-page intro gets the whole-card drawable; longer intros get the
                        // first-page drawable on top, the last-page drawable at the bottom and
                        // plain white between.
                        if (item.totalPages == 1) {
                            container.background = ContextCompat.getDrawable(
                                root.context, R.drawable.bg_reader_intro
                            )
                        } else {
                            container.background = if (item.isFirstPage) {
                                ContextCompat.getDrawable(
                                    root.context,
                                    R.drawable.bg_reader_intro_first
                                )
                            } else if (item.isLastPage) {
                                ContextCompat.getDrawable(
                                    root.context,
                                    R.drawable.bg_reader_intro_last
                                )
                            } else {
                                ContextCompat.getDrawable(root.context, R.color.white)
                            }
                        }
                        bookIntro.apply {
                            // Same steps as page rows but with the intro layout's width, margins
                            // and line height.
                            pageContent = mBookIntroLayout
                            text = content // 设置文本内容
                            textWidth = mBookIntroLayout.width - mBookIntroLayout.config.run {
                                marginStart + marginEnd
                            }
                            lineHeight = mBookIntroLayout.paints.lineHeight()
                            currSelectedParagraph = -1
                            invalidate()
                            layout = item.page
                            invalidate()
                            requestLayout()
                        }
                    }
                }
            }
            holder is ReaderStateViewHolder && item is PagePaymentItem -> {
                item.adapterPosition = position
                // Mutable holders shared with the callback objects created below, so a value one
                // stores can be read by the other and by this bind.
                val product = Ref.ObjectRef<SkuWrapper>()
                val channel = Ref.ObjectRef<PaymentChannel>()
                val channelNo = Ref.ObjectRef<String>()
                // Starts empty so channelNo is non-null when the item has no channels.
                channelNo.element = ""
                val dialogController = ReaderPaymentDialogController(mLayout).apply {
                    holder.pendingPayment = item
                    // The first channel is preselected, and its code becomes the initial channel
                    // number.
                    if (item.channels.isNotEmpty()) {
                        channel.element = item.channels[0]
                        channelNo.element = channel.element.code
                    }
                    this.updatePayProduct = BindPageProductCallback(product)
                    this.setOnEpoxyItemClickedListener(
                        PaymentItemClickListener(product, this, item, onPurchaseClick, channel, channelNo)
                    )
                    this.updateCurrentChannel(item.defaultSelectChannel)
                    this.setReaderPaymentData(item)
                    this.setPurchaseVisibleListener(purchaseListener)
                }
                holder.binding.apply {
                    val context = rootView.context
                    // Two-column grid whose span sizes come from the controller, so some cells can
                    // span both columns.
                    GridLayoutManager(context, 2).apply {
                        spanSizeLookup = dialogController.spanSizeLookup
                    }.also {
                        productList.apply {
                            // No item animator, so grid cells do not animate when their data
                            // changes.
                            itemAnimator = null
                            layoutManager = it
                            adapter = dialogController.adapter
                        }
                        // 装饰只添加一次
                        if (!holder.selected) {
                            // The flag lives on the holder, so a recycled holder that is bound
                            // again does not add a second spacing decoration and double the gaps.
                            holder.selected = true
                            productList.addItemDecoration(SpacingItemDecoration(dialogController, 3))
                        }
                    }
                }
            }
            holder is ReaderBindingViewHolder && item is ReaderBookEndItem -> {
                item.adapterPosition = position
                holder.binding.let {
                    it.titleText.text = mContext.getString(R.string.message_reach_ending)
                    // Two ARGB colours for a vertical text gradient.
                    val textColor = Color.parseColor("#FFFFE7D3")
                    val textStart = Color.parseColor("#FFF56691")
                    // Runs top to bottom over 100 px; MIRROR reflects it beyond that, so the
                    // colours repeat every 200 px.
                    val colorShader = LinearGradient(
                        0F,
                        0F,
                        0F,
                        100F,
                        textColor,
                        textStart,
                        Shader.TileMode.MIRROR
                    )
                    // A shader on the text paint colours the glyphs with the gradient instead of a
                    // flat colour.
                    it.titleText.paint.shader = colorShader
                }
            }
            holder is ReaderStaticViewHolder && item is LoginDataItem -> {
                item.adapterPosition = position
                holder.binding.let { binding ->
                        binding.retryText.text = mContext.getString(R.string.reader_login_to_read)
                    // The row is reused as a login prompt: the spinner is hidden and the text
                    // shown as the tap target.
                    binding.loadingBar.visibility = android.view.View.GONE
                    binding.retryText.visibility = android.view.View.VISIBLE
                    binding.retryText.setOnClickListener(
                        ViewClickListener(6, holder, loginClickAction)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Refreshed per call, so the inflater matches the parent's context.
        layoutInflater = LayoutInflater.from(parent.context)
        // These numbers must match what the items return from getItemType; an unlisted number,
        // including 5, throws.
        return when (viewType) {
            0 -> {
                val pageItemBinding = PageTextItemBinding.bind(
                    layoutInflater.inflate(R.layout.fragment_reader_item_layout, parent, false)
                )
                ReaderFieldViewHolder(pageItemBinding)
            }
            1 -> {
                val itemBinding = PageBookNameBinding.bind(
                    layoutInflater.inflate(R.layout.page_book_name_item, parent, false)
                )
                ReaderSimpleViewHolder(itemBinding)
            }
            2 -> {
                val subItemBinding = BookTagBinding.bind(
                    layoutInflater.inflate(R.layout.fragment_reader_tag_layout, parent, false)
                )
                // This holder also gets the inflater, which onBindViewHolder uses to inflate each
                // tag chip.
                LayoutInflaterViewHolder(subItemBinding, layoutInflater)
            }
            3 -> {
                val itemBinding = BookIntroBinding.bind(
                    layoutInflater.inflate(R.layout.fragment_reader_intro_layout, parent, false)
                )
                ReaderItemViewHolder(itemBinding)
            }
            4 -> {

                val itemBinding = ProductListBinding.bind(
                    layoutInflater.inflate(R.layout.fragment_reader_payment_layout, parent, false)
                )
                ReaderStateViewHolder(itemBinding)
            }
            6 -> {
                val itemBinding = TitleTextBinding.bind(
                    layoutInflater.inflate(R.layout.reader_book_end_layout, parent, false)
                )
                ReaderBindingViewHolder(itemBinding)
            }
            7 -> {
                val lgBinding = LoadingRetryBinding.bind(
                    layoutInflater.inflate(R.layout.reader_item_login, parent, false)
                )
                ReaderStaticViewHolder(lgBinding)
            }
            else -> throw IllegalStateException("not a valid viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * With payloads, only the background is redrawn from the current theme and the content is left
     * as is; with none, the full bind runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        Objects.toString(payloads)
        if (payloads.isNotEmpty()) {
            val pageItem = holder.itemView
            // 按当前主题更新页面背景
            pageItem.background = mLayout.config.theme.pageBackground(mContext)
            val item = items[position]
            payloads.forEach {
                if (it is Pair<*, *>) {
                    Objects.toString(it)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }


}
