package app.framework.common.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.framework.common.app.dialog.ItemClickListener

import app.ui.binding.MessageReadAllBinding

import com.tibok.app.R

import helpers.concat3

class NotificationTopItem(
    context: Context
) : FrameLayout(context, null, 0) {
    private val binding by lazy {
        MessageReadAllBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    var type: Int = DEFAULT_VALUE

    private val topResByType: String
        get() {
            val ctx = context

            return when (type) {
                1 -> concat3(ctx.getString(R.string.notification_head_system), " ", ctx.getString(R.string.message_list_title))
                2 -> ctx.getString(R.string.notification_activity)
                3 -> concat3(ctx.getString(R.string.notification_head_comment), " ", ctx.getString(R.string.message_list_title))
                4 -> concat3(ctx.getString(R.string.notification_head_follow), " ", ctx.getString(R.string.message_list_title))
                5 -> concat3(ctx.getString(R.string.notification_head_writer), " ", ctx.getString(R.string.message_list_title))
                else -> ctx.getString(R.string.message_list_title)
            }
        }

    var showReadAll: Boolean = false

    fun bindHeader() {

        binding.messageTitle.text = topResByType

        binding.readAllMessage.visibility = if (showReadAll) View.VISIBLE else View.GONE
        if (showReadAll) {
            binding.readAllMessage.setOnClickListener(ItemClickListener(this, 18))
        }
    }

    var listener: (() -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
