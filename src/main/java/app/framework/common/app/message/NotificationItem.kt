package app.framework.common.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.ui.binding.MessageItemBinding2

import com.tibok.app.R

import group.deny.app.util.AppUtils

import util.startOfDay

import java.util.concurrent.TimeUnit

import app.model2.NotificationMessage

/**
 * 各种通知item
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NotificationItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.message_item2, this, false)
        addView(view)
        MessageItemBinding2.bind(view)
    }

    @set:ModelProp
    lateinit var message: NotificationMessage

    @set:CallbackProp
    var listener: ((NotificationMessage) -> Unit)? = null

    @set:CallbackProp
    var actionListener: ((NotificationMessage, View) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    @set:ModelProp
    var sameDay: Boolean = false

    @AfterPropsSet
    fun bindMessage() {
        if (sameDay) {
            binding.createTime.visibility = View.GONE
        } else {
            binding.createTime.visibility = View.VISIBLE
            val todayBegin = System.currentTimeMillis().startOfDay()
            val yesterdayBegin = todayBegin - TimeUnit.DAYS.toMillis(1)

            if (todayBegin <= message.createTime * 1000L) {
                binding.createTime.text = context.getString(R.string.message_today)
            } else if (yesterdayBegin <= message.createTime * 1000L) {
                binding.createTime.text =
                    context.getString(R.string.message_yesterday)
            } else {
                binding.createTime.text = AppUtils.formatDate(
                    message.createTime * 1000L,
                    if (AppUtils.isSameYear(message.createTime * 1000L)) {
                        context.getString(R.string.date_format_month_day)
                    } else {
                        context.getString(R.string.date_format)
                    }
                )
            }
        }
        binding.itemDesc.text = message.desc
        binding.itemTitle.text = message.title
        binding.itemDesc.visibility = if (message.desc.isNotEmpty()) View.VISIBLE else View.GONE
        // status 为 0 表示未读
        binding.itemHint.visibility = if (message.status == 0) View.VISIBLE else View.GONE
        if (message.actionUrl.isNotEmpty()) {
            binding.viewMoreLayout.visibility = View.VISIBLE
            binding.contentLayout.setOnClickListener(NotificationItemClickListener(0, this))
        } else {
            binding.viewMoreLayout.visibility = View.GONE
        }
        binding.actionMore.setOnClickListener(
            NotificationItemClickListener(1, this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
