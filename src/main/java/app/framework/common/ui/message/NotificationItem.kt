package app.framework.common.ui.message

import android.text.method.LinkMovementMethod
import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import bc.Notification
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.tibok.app.R
import databinding.ItemNotificationBinding
import group.deny.app.util.LinkTextHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds one notification row: the linkified content, the title, the formatted time, an unread
 * hint, a delete button and a select button whose checkbox mirrors the selected attribute. Clicks
 * only call back with the notification id. The controller owns the selection and deletion state
 * and rebuilds, so a new selected value arrives through the next bind. Edit mode shows the select
 * button and turns swiping off.
 */
@EpoxyModelClass(layout = R.layout.mine_swipe2)
abstract class NotificationItem : ViewBindingEpoxyModelWithHolder<ItemNotificationBinding>() {

    @EpoxyAttribute
    var editMode: Boolean = false

    @EpoxyAttribute
    lateinit var message: Notification

    @EpoxyAttribute
    lateinit var listener: LinkTextHelper.ClickLinkListener

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var onSelectChanged: ((Int, Boolean) -> Unit)? = null

    @EpoxyAttribute
    var onDeleteItem: ((Int) -> Unit)? = null

    override fun ItemNotificationBinding.bind() {
        LinkTextHelper(message.content).run {
            clickLinkListener = listener
            parse()
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.text = build(root.context, 0)
        }
        tvTheme.text = message.title
        itemMessageTimeStamp.text = itemMessageTimeStamp.context.let {
            // The stored time is in seconds; for example 1700000000 becomes 1700000000000 ms
            // before it is formatted with the localized pattern.
            val milliseconds = message.time.times(1000L)
            val pattern = it.getString(R.string.datetime_format_seconds)
            val formatter = SimpleDateFormat(pattern, Locale.getDefault())
            val date = Date(milliseconds)
            formatter.format(date)
        }
        // Only the exact status "unread" shows the hint.
        itemMessageHint.visibility = if (message.status == "unread") View.VISIBLE else View.GONE
        btnDelete.setOnClickListener {
            onDeleteItem?.invoke(message.id)
        }
        btnSelect.setOnClickListener {
            // Sends the inverse of the bound state, so a checked row asks to be unchecked.
            onSelectChanged?.invoke(message.id, !selected)
        }
        checkbox.isChecked = selected
        btnSelect.visibility = if (editMode) View.VISIBLE else View.GONE
        swipeLayout.run {
            // Close opened menu when enter edit mode.
            if (editMode) {
                if (this == SwipeMenuLayout.D) {
                    a()
                    SwipeMenuLayout.D.scrollTo(0, 0)
                    SwipeMenuLayout.D = null
                }
                // Both branches set the flag, so a recycled view never keeps the previous row's
                // swipe setting.
                isSwipeEnable = false
            } else {
                isSwipeEnable = true
            }
        }
    }
}
