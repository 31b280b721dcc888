/*
 * Shows a user-action popup in one of two layouts fixed by type, filled from a
 * UserActionPopActionDetail. initContentView inflates the layout and hands its root to
 * setupDialog. initViews wires the cancel button, check button and cover to click listeners with
 * indices 0, 1 and 2. bindDetail fills the title, description, button text and cover image and
 * logs a popup show of type "2". The listener setters store into cancelListener and
 * confirmListener, which ActionButtonClickListener reads back from this dialog.
 */
package app.framework.common.view.actiondialog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tibok.app.R
import app.ui.binding.UserActionDialogBinding
import group.deny.app.analytics.SensorsAnalytics
import image.ImageOptions
import app.userpop.data.UserActionPopActionDetail

/**
 * type picks the layout once: 0 uses dialog_user_action_type1 and any other value
 * dialog_user_action_type2, both bound with UserActionDialogBinding.
 */
class ActionDialogType12(context: FragmentActivity,private val type: Int) : BaseActionDialog(context) {

    /**
     * Assigned only in initContentView. initViews and bindDetail read it, so they must run after
     * initContentView, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: UserActionDialogBinding

    override fun initViews() {
        when(type){
            0->{
                val binding = mBinding as UserActionDialogBinding
                // Type 0 wires DialogClickListener. Other types wire ActionButtonClickListener,
                // where index 0 on the cancel button dismisses and calls confirmListener.
                binding.cancelButton.setOnClickListener(DialogClickListener(this, 0))
                binding.checkButton.setOnClickListener(DialogClickListener(this, 1))
                binding.cover.setOnClickListener(DialogClickListener(this, 2))
            }
            else->{
                val binding = mBinding
                binding.cancelButton.setOnClickListener(ActionButtonClickListener(this, 0))
                binding.checkButton.setOnClickListener(ActionButtonClickListener(this, 1))
                binding.cover.setOnClickListener(ActionButtonClickListener(this, 2))
            }
        }
    }

    /**
     * Both layouts are bound with the same binding class, so each must contain every view read
     * here: cancelButton, checkButton, cover, title and description.
     */
    override fun initContentView() {
        when(type){
            0->{
                val binding = UserActionDialogBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type1, null, false)
                )
                mBinding = binding
                setupDialog(binding.root)
            }
            else->{
                val binding = UserActionDialogBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type2, null, false)
                )
                mBinding = binding
                setupDialog(binding.root)
            }
        }
    }

    override fun setViewClickListener(listener: ViewClickListener?) {
       when(type){
           0->{
               cancelListener = listener
           }
           else->{
               cancelListener = listener
           }
       }
    }

    override fun setActionClickListener(listener: ActionClickListener?) {
        when(type){
            0->{
                confirmListener = listener
            }
            else->{
                confirmListener = listener
            }
        }
    }

    /**
     * Keeps the detail in actionDetail so that ActionButtonClickListener can log clicks with the
     * same id, position, event and group.
     */
    override fun bindDetail(detail: UserActionPopActionDetail) {
        when(type){
            0->{
                actionDetail = detail
                val binding = mBinding as UserActionDialogBinding
                binding.title.text = detail.title
                binding.description.text = detail.desc
                binding.checkButton.text = detail.actionName

                // Type 0 adds centerInside and sets no error drawable. The other branch uses
                // placeholder_color both while loading and on error.
                Glide.with(binding.root.context).load(detail.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
                    .placeholder(R.drawable.placeholder_color)
                    .apply(ImageOptions.defaultOptions())
                    .into(binding.cover)

                // The popup type sent to analytics is "2", the same value
                // ActionButtonClickListener sends on a click.
                SensorsAnalytics.trackPopupShow(
                    detail.id.toString(),
                    "2",
                    detail.popPosition,
                    detail.eventId,
                    detail.groupId
                )
            }
            else->{
                actionDetail = detail
                val binding = mBinding
                binding.checkButton.text = detail.actionName
                binding.title.text = detail.title
                binding.description.text = detail.desc
                Glide.with(binding.root.context).load(detail.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.placeholder_color)
                    .placeholder(R.drawable.placeholder_color)
                    .apply(ImageOptions.defaultOptions())
                    .into(binding.cover)

                SensorsAnalytics.trackPopupShow(
                    detail.id.toString(),
                    "2",
                    detail.popPosition,
                    detail.eventId,
                    detail.groupId
                )
            }
        }

    }



    /**
     * Both branches forward to BaseActionDialog.setDismissListener, so the dismiss listener does
     * not depend on type.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        when(type){
            0->{
                super.setDismissListener(listener)
            }
            else->{
                super.setDismissListener(listener)
            }
        }
    }
}
