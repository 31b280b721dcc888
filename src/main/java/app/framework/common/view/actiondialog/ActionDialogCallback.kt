package app.framework.common.view.actiondialog

import android.content.DialogInterface
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import app.userpop.data.UserActionPopActionDetail

/** What ActionDialogDelegateFragment needs of an operation popup, whatever its type. */
interface ActionDialogCallback {
    /** Shows the popup's texts and image, and reports the show. */
    fun bindDetail(detail: UserActionPopActionDetail)
    fun setViewClickListener(listener: ViewClickListener?)
    fun setActionClickListener(listener: ActionClickListener?)
    fun setPageName(page: String)
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?)
    fun show()
    fun isShowing(): Boolean
    fun dismiss()
}
