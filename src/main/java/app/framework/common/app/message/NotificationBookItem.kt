/*
 * Epoxy row view for a notification tied to a book. It shows a relative creation date, title,
 * description and hint marker, plus the book's cover, title, view count and score when the message
 * has a book. Epoxy sets the message and sameDay props and the callbacks before calling bind,
 * which fills the lazily inflated layout and installs click handlers. Two posted passes later,
 * updateShowMoreVisibility decides whether moreText appears and stores that in message.expanded.
 * onShowMoreClick clears that flag after opening both texts.
 */
package app.framework.common.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R

import app.ui.binding.MessageBookItemBinding

import group.deny.app.util.AppUtils

import util.startOfDay

import app.model2.NotificationMessage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NotificationBookItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * Inflated and added as a child on first access, so the layout is created only when bind first
     * touches it.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.notification_book_list_item, this, false)
        this.addView(view)
        return@lazy MessageBookItemBinding.bind(view)
    }

    @set:CallbackProp
    var listener: ((NotificationMessage) -> Unit)? = null

    @set:CallbackProp
    var actionListener: ((NotificationMessage, View) -> Unit)? = null

    @set:CallbackProp
    var expandListener: ((NotificationMessage) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    @set:ModelProp
    lateinit var message: NotificationMessage

    @set:ModelProp
    var sameDay = false

    @AfterPropsSet
    fun bind() {
        // With sameDay set, the date label is hidden. Otherwise createTime, in seconds, is scaled
        // to milliseconds and compared with local midnight.
        if (sameDay) {
            binding.createTime.visibility = GONE
        } else {
            binding.createTime.visibility = VISIBLE
            val today = System.currentTimeMillis().startOfDay()
            // Example: a message two hours before midnight falls within the preceding 86,400,000
            // ms and shows yesterday. One from two days earlier gets a formatted date.
            if (today <= message.createTime * 1000L) {
                binding.createTime.text = context.getString(R.string.message_today)
            } else if (today - 24 * 3600 * 1000L <= message.createTime * 1000L) {
                binding.createTime.text = context.getString(R.string.message_yesterday)
            } else {
                val time = message.createTime * 1000L
                binding.createTime.text = AppUtils.formatDate(
                    time,
                    context.getString(
                        if (AppUtils.isSameYear(message.createTime * 1000L)) {
                            R.string.date_format_month_day
                        } else {
                            R.string.date_format
                        }
                    )
                )
            }
        }
        binding.itemDesc.text = message.desc
        binding.itemDesc.visibility = if (message.desc.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        binding.itemTitle.text = message.title
        // A hintState of 0 shows the hint; any other value hides it.
        binding.itemHint.visibility = if (message.hintState == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Two posts, first on the title and then on the description, make the expandability check
        // run after both texts are laid out.
        binding.itemTitle.post { expandAfterLayout(binding.itemDesc) }
        // The cover, book title, view count and score are filled only when the message carries a
        // book.
        message.book?.let { book ->
            Glide
                .with(context)
                .load(book.cover?.url)
                .placeholder(R.drawable.ic_cover_place_holder_new)
                .error(R.drawable.cover_fail)
                .into(binding.bookCover)
            binding.bookTitle.text = book.title
            val totalPv = book.totalPv
            // A count of 0 hides it.
            binding.totalPv.visibility = if (totalPv != 0) VISIBLE else GONE
            binding.totalPv.text = totalPv.toString()
            val score = book.score
            // Scores of 0 or less hide the label, but the text is still set. It shows one decimal
            // in the default locale, so 8.56 appears as 8.6.
            binding.bookScore.visibility = if (score > 0) VISIBLE else GONE
            binding.bookScore.text = String.format(
                "%.1f",
                score
            )
        }
        // Indices 0, 1 and 2 tell the handlers for the content area, actionMore and moreText
        // apart. Each handler also receives this view, and new handlers are created on every bind.
        binding.contentLayout.setOnClickListener(NotificationBookItemClickListener(0, this))

        binding.actionMore.setOnClickListener(NotificationBookItemClickListener(1, this))
        binding.moreText.setOnClickListener(NotificationBookItemClickListener(2, this))
        binding.itemTitle.setDisableTouche(true)
        binding.itemDesc.setDisableTouche(true)
    }

    /** Opens both texts fully and hides "show more". */
    fun onShowMoreClick(view: View) {
        binding.itemTitle.setExpand(true)
        binding.itemDesc.setExpand(true)
        view.visibility = View.GONE
        // message.expanded follows whether moreText is offered, so it becomes false once both
        // texts are open.
        message.expanded = false
        expandListener?.invoke(message)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun updateShowMoreVisibility() {
        // moreText is shown if either text reports it can expand, and the same flag is stored on
        // the message.
        val showMoreOpts = binding.itemTitle.isExpandable() || binding.itemDesc.isExpandable()
        binding.moreText.visibility = if (showMoreOpts) VISIBLE else GONE
        message.expanded = showMoreOpts
    }

    // Waits until the given view has been laid out before measuring the texts.
    private fun expandAfterLayout(list: TextView) {
        list.post {
            updateShowMoreVisibility()
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
