/*
 * Shows a user-action popup once Glide has loaded its image, but only if the delegate fragment's
 * current page still equals the popup's position. Any popup already showing is dismissed first. A
 * new dialog is built by showType, given click and dismiss listeners, bound to the detail and
 * shown. The show time is then written to the database off the main thread. A failed load shows
 * nothing.
 */
package app.framework.common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import app.framework.common.view.actiondialog.ActionDialogType12
import app.framework.common.view.actiondialog.ActionDialogType3
import app.framework.common.view.actiondialog.ActionDialogType4
import app.framework.common.view.actiondialog.ActionPopupDialog
import app.framework.common.view.actiondialog.DialogType6
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.tibok.app.R
import app.ui.binding.UserActionDialog
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.userpop.data.UserActionPopActionDetail

internal class ActionDialogImageListener(
    private val fragment: ActionDialogDelegateFragment,
    private val detail: UserActionPopActionDetail,
    private val page: String,
    private val source: String
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A load that finishes after the user has moved to another page shows nothing, because
        // currentPage no longer matches popPosition.
        if (fragment.currentPage == detail.popPosition) {
            fragment.actionDialogView?.run {
                if (isShowing()) {
                    dismiss()
                    fragment.actionDialogView = null
                }
            }
            val context = fragment.requireActivity()
            // Types 1 and 2 share one class and differ only by its second argument. Type 5
            // inflates its own layout. Type 6 is a DialogFragment. Any other value gives null, and
            // no dialog is shown.
            val actionDialogView = when (detail.showType) {
                1 -> ActionDialogType12(context, 0)
                2 -> ActionDialogType12(context, 1)
                3 -> ActionDialogType3(context)
                4 -> ActionDialogType4(context).apply {
                    popItemIds.clear()
                }
                5 -> ActionPopupDialog(context).apply {
                    binding = UserActionDialog.bind(
                        LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_user_action_type5, null, false)
                    )
                }
                6 -> DialogType6()
                else -> null
            }
            actionDialogView?.setPageName(page)
            // Stored before showing so that the next call can find and dismiss it.
            fragment.actionDialogView = actionDialogView
            actionDialogView?.run {
                setActionClickListener(ActionClickListener(source, 0, page, fragment))
                setOnDismissListener(FragmentDismissListener(fragment, detail))
                bindDetail(detail)
                setViewClickListener(ViewClickListener(0, fragment, detail))
                // A DialogFragment is shown through the fragment's child manager; the other types
                // show themselves.
                if (this is DialogFragment) {
                    show(fragment.childFragmentManager, "DialogType6")
                } else {
                    show()
                }
            }

            //add show count
            val viewModel = fragment.viewModelLazy
            // Records this pop as shown: DatabaseTask type 0 stores the current time in seconds
            // for detail.id, on the io scheduler. The task is held in the view model's
            // disposables.
            viewModel.disposables.add(
                Completable.fromAction(
                    DatabaseTask(
                        detail.id,
                        0,
                        viewModel
                    )
                ).subscribeOn(Schedulers.io()).subscribe()
            )
        }
        // Returning true tells Glide the result was handled, so Glide does not put the drawable on
        // the target itself.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true keeps Glide from passing the failure on to the target.
        return true
    }
}
