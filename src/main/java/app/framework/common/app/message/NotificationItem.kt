package app.framework.common.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import binding.MessageItemBinding

import com.tibok.app.R

import group.deny.app.util.formatDate
import group.deny.app.util.isSameYear

import helpers.startOfDay

import java.util.concurrent.TimeUnit

import app.model2.NotificationMessage

/**
 * 各种通知item
 */
class NotificationItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        MessageItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    lateinit var message: NotificationMessage

    var listener: ((NotificationMessage) -> Unit)? = null

    var actionListener: ((NotificationMessage, View) -> Unit)? = null

    var visibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, NotificationMessage) -> Unit)? = null

    var sameDay: Boolean = false

    fun bindMessage() {
        if (sameDay) {
            binding.messageCreateTime.visibility = View.GONE
        } else {
            binding.messageCreateTime.visibility = View.VISIBLE
            val todayBegin = System.currentTimeMillis().startOfDay()
            val yesterdayBegin = todayBegin - TimeUnit.DAYS.toMillis(1)

            if (todayBegin <= message.createTime * 1000L) {
                binding.messageCreateTime.text = context.getString(R.string.message_today)
            } else if (yesterdayBegin <= message.createTime * 1000L) {
                binding.messageCreateTime.text =
                    context.getString(R.string.message_yesterday)
            } else {
                binding.messageCreateTime.text = formatDate(
                    message.createTime * 1000L,
                    if (isSameYear(message.createTime * 1000L)) {
                        context.getString(R.string.date_format_month_day)
                    } else {
                        context.getString(R.string.date_format)
                    }
                )
            }
        }
        binding.itemMessageDesc.text = message.desc
        binding.itemTitle.text = message.title
        binding.itemMessageDesc.visibility = if (message.desc.isNotEmpty()) View.VISIBLE else View.GONE
        // status 为 0 表示未读
        binding.itemMessageHint.visibility = if (message.status == 0) View.VISIBLE else View.GONE
        if (message.actionUrl.isNotEmpty()) {
            binding.messageViewMore.visibility = View.VISIBLE
            binding.contentLayout.setOnClickListener(NotificationItemClickListener(0, this))
        } else {
            binding.messageViewMore.visibility = View.GONE
        }
        binding.actionMore.setOnClickListener(
            NotificationItemClickListener(1, this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
