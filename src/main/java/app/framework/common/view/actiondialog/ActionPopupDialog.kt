/*
 * Shows a full-width popup pinned to the top of the screen, with a title, description, cover image
 * and check button filled from a UserActionPopActionDetail. onCreate sets the content from binding
 * and styles the window. It also wires the cancel and check buttons to
 * ActionDialogButtonClickListener with indices 0 and 1, which read confirmListener, cancelListener
 * and detail back from this dialog. bindDetail fills the views, loads the image with Glide and
 * logs a popup show of type "2".
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tibok.app.R
import app.ui.binding.UserActionDialog
import group.deny.app.analytics.SensorsAnalytics
import image.ImageOptions
import app.userpop.data.UserActionPopActionDetail
import app.tasks.CompatUtils

class ActionPopupDialog(context: Context) : Dialog(context), ActionDialogCallback {

    /**
     * Not assigned within this class, so it must be set before onCreate or bindDetail runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UserActionDialog

    var confirmListener: View.OnClickListener? = null

    var cancelListener: View.OnClickListener? = null

    var detail: UserActionPopActionDetail? = null

    fun isCancelable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val win = window
        if (win != null) {
            // ColorDrawable() has color 0, so the window background is transparent. With top
            // gravity and the translucent status and navigation flags, the content can reach under
            // the status bar.
            win.setBackgroundDrawable(ColorDrawable())
            win.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            win.setGravity(Gravity.TOP)

            win.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            win.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }

        val container = binding.container

        // Keep the content below the translucent status bar.
        val statusHeight = CompatUtils.getStatusBarHeight()

        container.setPadding(
            container.paddingLeft,
            statusHeight,
            container.paddingRight,
            container.paddingBottom
        )

        binding.dialogActionCancel.setOnClickListener(
            ActionDialogButtonClickListener(
                this,
                0
            )
        )
        binding.dialogActionCheck.setOnClickListener(ActionDialogButtonClickListener(this, 1))
    }

    /**
     * The ViewClickListener goes into confirmListener, which the check button (index 1) calls.
     * setActionClickListener below fills cancelListener, which the cancel button calls.
     */
    override fun setViewClickListener(listener: ViewClickListener?) {
        confirmListener = listener
    }

    override fun setActionClickListener(listener: ActionClickListener?) {
        cancelListener = listener
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        // Kept so that the check button can log its click with the same id, position, event and
        // group.
        this.detail = detail
        val userDialog = binding
        userDialog.dialogActionCheck.text = detail.actionName
        userDialog.userActionTitle.text = detail.title
        userDialog.userActionDesc.text = detail.desc
        // Uses color_F2F2F2 both while the image loads and when the load fails.
        Glide
            .with(context)
            .load(detail.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.color.color_F2F2F2)
            .placeholder(R.color.color_F2F2F2)
            .apply(ImageOptions.defaultOptions())
            .into(userDialog.userActionCover)

        SensorsAnalytics.trackPopupShow(
            detail.id.toString(),
            "2",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }

    override fun setPageName(page: String) {

    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {

    }
}
