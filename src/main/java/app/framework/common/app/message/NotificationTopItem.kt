/*
 * Header row view for an Epoxy list that shows a title chosen by type and an optional read-all
 * button. Epoxy sets type, showReadAll and listener, then calls bindHeader once the props are set,
 * which writes the title and shows or hides the button. The layout is inflated and attached on the
 * first access of binding.
 */
package app.framework.common.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import app.ui.binding.MessageReadAllBinding

import com.tibok.app.R


@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NotificationTopItem(
    context: Context
) : FrameLayout(context, null, 0) {
    /**
     * Inflating with attachToRoot false and then calling addView adds the layout exactly once,
     * because lazy runs this block only on first use.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.message_read_all, this, false)
        addView(view)
        MessageReadAllBinding.bind(view)
    }

    @set:ModelProp
    var type: Int = DEFAULT_VALUE

    /**
     * Types 1, 3, 4 and 5 put a head string, a space and the list title together; type 2 uses the
     * activity string alone; 0 and any other value show only the list title.
     */
    private val topResByType: String
        get() {
            val ctx = context

            return when (type) {
                1 -> ctx.getString(R.string.notification_head_system) + " " + ctx.getString(R.string.message_list_title)
                2 -> ctx.getString(R.string.notification_activity)
                3 -> ctx.getString(R.string.notification_head_comment) + " " + ctx.getString(R.string.message_list_title)
                4 -> ctx.getString(R.string.notification_head_follow) + " " + ctx.getString(R.string.message_list_title)
                5 -> ctx.getString(R.string.notification_head_writer) + " " + ctx.getString(R.string.message_list_title)
                else -> ctx.getString(R.string.message_list_title)
            }
        }

    @set:ModelProp
    var showReadAll: Boolean = false

    @AfterPropsSet
    fun bindHeader() {

        binding.messageTitle.text = topResByType

        binding.readAllMessage.visibility = if (showReadAll) View.VISIBLE else View.GONE
        // The click listener is set only while the button is shown, so a hidden button keeps
        // whatever listener it had before.
        if (showReadAll) {
            binding.readAllMessage.setOnClickListener { listener?.invoke() }
        }
    }

    @set:CallbackProp
    var listener: (() -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
