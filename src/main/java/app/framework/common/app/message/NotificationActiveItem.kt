/*
 * Epoxy row view that shows one notification message: a relative creation date, title,
 * description, image, an optional ongoing time, a hint marker and a "show more" control. Epoxy
 * sets the message and sameDay props and the callbacks, then calls bind. Bind fills the lazily
 * inflated layout and attaches the click handlers. After two posted passes,
 * updateShowMoreVisibility checks whether the title or description can expand, shows the control
 * and records the result in message.expanded. onShowMoreClick expands both texts, clears that flag
 * and reports through expandListener.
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

import app.ui.binding.MessageItemBinding

import group.deny.app.util.AppUtils

import util.startOfDay

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.model2.NotificationMessage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NotificationActiveItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * Inflation is deferred to first access rather than done in the constructor. The inflated view
     * is added as a child of this frame and bound once.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.notification_active_list_item, this, false)
        this.addView(view)
        return@lazy MessageItemBinding.bind(view)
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
            // Example: with midnight at T, a message at T plus one hour shows today. One at T
            // minus one hour lies within the 86,400,000 ms before midnight and shows yesterday.
            // Older messages get a formatted date.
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
        binding.messageDesc.text = message.desc
        binding.messageDesc.visibility = if (message.desc.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        binding.messageTitle.text = message.title
        // Only type 2 messages with a positive ongoingTime (seconds) show the timestamp. It is
        // formatted with the datetime_format_minute pattern in the default locale.
        if (message.type == 2 && message.ongoingTime > 0) {
            binding.messageTimeStamp.visibility = VISIBLE
            val time = message.ongoingTime * 1000L
            val sdf = SimpleDateFormat(
                context.getString(R.string.datetime_format_minute),
                Locale.getDefault()
            )
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            binding.messageTimeStamp.text = context
                .getString(R.string.actcenter_ongoing_time, sdf.format(calendar.time))
        } else {
            binding.messageTimeStamp.visibility = GONE
        }
        // A hintState of 0 shows the hint; any other value hides it.
        binding.messageHint.visibility = if (message.hintState == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The top row is shown when the timestamp or the hint is visible, and hidden when neither
        // is.
        binding.top.visibility =
            if (binding.messageTimeStamp.visibility == View.VISIBLE ||
                binding.messageHint.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Two posts, first on the title and then on the description, make the expandability check
        // run after both texts have been laid out.
        binding.messageTitle.post { expandAfterLayout(binding.messageDesc) }
        Glide
            .with(context)
            .load(message.imageUrl)
            .placeholder(R.drawable.icon_messages_default)
            .error(R.drawable.icon_messages_default)
            .into(binding.messageImg)

        // Indices 0, 1 and 2 tell the handlers for the content area, actionMore and showMore
        // apart. Each handler also receives this view, and new handlers are created on every bind.
        binding.content.setOnClickListener(NotificationActiveItemClickListener(0, this))

        binding.actionMore.setOnClickListener(NotificationActiveItemClickListener(1, this))
        binding.showMore.setOnClickListener(NotificationActiveItemClickListener(2, this))
        binding.messageTitle.setDisableTouche(true)
        binding.messageDesc.setDisableTouche(true)
    }

    /** Opens both texts fully and hides "show more". */
    fun onShowMoreClick(view: View) {
        binding.messageTitle.setExpand(true)
        binding.messageDesc.setExpand(true)
        view.visibility = View.GONE
        // message.expanded follows whether the show-more control is offered, so it becomes false
        // once both texts are open.
        message.expanded = false
        expandListener?.invoke(message)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun updateShowMoreVisibility() {
        // The control is shown if either text reports it can expand, and the same flag is stored
        // on the message for later binds to read.
        val showMoreOpts = binding.messageTitle.isExpandable() || binding.messageDesc.isExpandable()
        binding.showMore.visibility = if (showMoreOpts) VISIBLE else GONE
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
