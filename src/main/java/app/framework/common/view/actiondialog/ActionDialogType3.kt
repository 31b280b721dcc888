/*
 * Shows a popup made of one cover image, filled from a UserActionPopActionDetail. initContentView
 * inflates the layout and passes its root to setupDialog. bindDetail then stores the detail and
 * may change the window animation. It gives the cover view an ActionDialogItem plus cancel and
 * confirm rectangles, loads the image into that view with Glide and logs a popup show of type "2".
 */
package app.framework.common.view.actiondialog

import android.graphics.RectF
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tibok.app.R
import app.ui.binding.UserActionCoverBinding
import group.deny.app.analytics.SensorsAnalytics
import image.ImageOptions
import app.userpop.data.UserActionPopActionDetail

class ActionDialogType3(context: FragmentActivity) : BaseActionDialog(context) {

    lateinit var mBinding: UserActionCoverBinding

    /**
     * No listeners are attached here; the cover view receives its ActionDialogItem and its areas
     * in bindDetail.
     */
    override fun initViews() {}

    override fun initContentView() {
        mBinding = UserActionCoverBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type3, null, false)
        )

        setupDialog(mBinding.root)
    }

    override fun setViewClickListener(listener: ViewClickListener?) {
        cancelListener = listener
    }

    override fun setActionClickListener(listener: ActionClickListener?) {
        confirmListener = listener
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        actionDetail = detail


        val position = detail.popPosition

        // Positions listed in ActionDialogPages.popPositions get the home window animation. Other
        // positions keep the default.
        if (position in ActionDialogPages.popPositions) {
            baseDialog.window?.setWindowAnimations(R.style.HomeActionDialogWindowAnim)
        }

        mBinding.userActionCover.dialog = ActionDialogItem(this, detail)

        mBinding.userActionCover.also {
            // Each rect value is read as left, top, right and bottom at indices 0 to 3, so it must
            // hold at least four values or the read throws. For example, [10, 20, 110, 60] gives
            // an area 100 wide and 40 high.
            val cancelArea = detail.cancelRectF
            it.mCancelArea = RectF(cancelArea[0], cancelArea[1], cancelArea[2], cancelArea[3])

            val confirmArea = detail.confirmRectF
            it.mConfirmArea = RectF(confirmArea[0], confirmArea[1], confirmArea[2], confirmArea[3])
        }

        Glide
            .with(mBinding.root.context)
            .load(detail.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.color.placeholder_color)
            .apply(ImageOptions.defaultOptions())
            .into(mBinding.userActionCover)

        SensorsAnalytics.trackPopupShow(
            detail.id.toString(),
            "2",
            position,
            detail.eventId,
            detail.groupId
        )
    }
}
