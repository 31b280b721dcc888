/*
 * A touch-sensitive image that maps a press onto two rectangular zones and drives the attached
 * dialog item from them. Both areas and the dialog must be assigned before the first press reaches
 * onTouchEvent, or the lateinit access or the non-null assertion throws.
 */
package group.deny.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.framework.common.view.actiondialog.ActionDialogItem
import group.deny.app.analytics.SensorsAnalytics

class AreaClickView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    var dialog: ActionDialogItem? = null
    /**
     * Both areas are stored as fractions of the view size, from 0 to 1, not as pixels.
     */
    lateinit var mCancelArea: RectF
    lateinit var mConfirmArea: RectF

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            // Normalising lets the same areas work at any view size: a press at x=270 on a
            // 540-pixel-wide view gives 0.5.
            val xPercent = x / width
            val yPercent = y / height
            if (mCancelArea.contains(xPercent, yPercent)) {
                val dialogView = dialog!!
                val dialog = dialogView.dialogType
                val viewBinding = dialog.mBinding
                dialog.dismiss()
                dialog.confirmListener?.onClick(viewBinding.userActionCover)
                // Returning true consumes the press; presses outside both areas fall through to
                // the default image-view handling.
                return true
            } else if (mConfirmArea.contains(xPercent, yPercent)) {
                val dialogView = dialog!!
                val dialog = dialogView.dialogType
                val viewBinding = dialog.mBinding
                dialog.notifyCancel(viewBinding.userActionCover)

                val data = dialogView.detail
                SensorsAnalytics.trackPopupClick(
                    data.id.toString(), "2",
                    data.popPosition, data.eventId, data.groupId
                )
                return true
            } else {
                dialog!!
            }
        }
        return super.onTouchEvent(event)
    }
}
