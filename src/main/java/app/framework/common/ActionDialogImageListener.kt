package app.framework.common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import app.framework.common.view.actiondialog.ActionDialogType12
import app.framework.common.view.actiondialog.ActionDialogType3
import app.framework.common.view.actiondialog.ActionDialogType4
import app.framework.common.view.actiondialog.ActionPopupDialog
import app.framework.common.view.actiondialog.DialogType6
import b4.j_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.tibok.app.R
import databinding.DialogUserActionType5Binding
import app.userpop.data.UserActionPopActionDetail
import scheduler.SchedulerHolder

/**
 * Shows the action dialog once its image has loaded, but only if the user is still on the page the
 * pop targets. Both callbacks return true whatever the outcome.
 */
internal class ActionDialogImageListener(
    private val fragment: ActionDialogDelegateFragment,
    private val detail: UserActionPopActionDetail,
    private val page: String,
    private val source: String
) : RequestListener<Drawable> {
    override fun a(
        resource: Drawable,
        model: Any,
        target: j_2,
        dataSource: DataSource
    ): Boolean {
        // The page may have changed while the image was loading. A stale load shows nothing and
        // records no show count.
        if (fragment.currentPage == detail.popPosition) {
            // Only one dialog exists at a time. A showing one is dismissed and its reference
            // dropped before the new one is built.
            fragment.actionDialogView?.run {
                if (isShowing) {
                    dismiss()
                    fragment.actionDialogView = null
                }
            }
            val context = fragment.requireActivity()
            // showType 1 and 2 share one class and differ only by the second argument. Any other
            // value yields null, so nothing is shown or wired, but the show count below is still
            // recorded.
            val actionDialogView = when (detail.showType) {
                1 -> ActionDialogType12(context, 0)
                2 -> ActionDialogType12(context, 1)
                3 -> ActionDialogType3(context)
                4 -> ActionDialogType4(context).apply {
                    popItemIds = arrayListOf()
                }
                5 -> ActionPopupDialog(context).apply {
                    binding = DialogUserActionType5Binding.bind(
                        LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_user_action_type5, null, false)
                    )
                }
                6 -> DialogType6()
                else -> null
            }
            actionDialogView?.setPageName(page)
            fragment.actionDialogView = actionDialogView
            actionDialogView?.run {
                setOnConfirmListener(ActionClickListener(source, 0, page = page, fragment = fragment))
                setOnDismissListener(FragmentDismissListener(fragment, detail))
                actionDetail = detail
                setCallback(ViewClickListener(0, fragment = fragment, detail = detail))
                // DialogType6 is a DialogFragment, so it goes through the child fragment manager
                // instead of show().
                if (this is DialogFragment) {
                    t(fragment.childFragmentManager, "DialogType6")
                } else {
                    show()
                }
            }

            //add show count
            val viewModel = fragment.viewModel
            // Records this pop as shown: DatabaseTask type 0 stores the current time in seconds
            // for detail.id, with SchedulerHolder.background. The task is held in the view model's
            // disposables.
            viewModel.disposables.c(
                io.reactivex.internal.operators.completable.d_2(
                    DatabaseTask(
                        detail.id,
                        0,
                        viewModel
                    ),
                    1
                ).g(SchedulerHolder.background).d()
            )
        }
        return true
    }

    override fun b(target: j_2): Boolean {
        return true
    }
}
