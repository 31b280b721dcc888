/*
 * Abstract popup base that wraps a FullWidthDialog and exposes it through ActionDialogCallback.
 * Construction runs initContentView and then initViews, and setupDialog builds baseDialog from a
 * root view. show, dismiss, isShowing and the dismiss listener all delegate to baseDialog, so they
 * throw until setupDialog has run. The confirm and cancel listeners and the action detail are
 * public mutable fields that outside click handlers read.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.util.Objects
import app.userpop.data.UserActionPopActionDetail

/**
 * 弹层的父类，可被继承，子类实现 initContentView() 和 initViews()
 */
abstract class BaseActionDialog constructor(context: FragmentActivity) : ActionDialogCallback {
  /**
   * Assigned in setupDialog; reading it before that throws UninitializedPropertyAccessException.
   */
  lateinit var baseDialog: FullWidthDialog
  var confirmListener: View.OnClickListener? = null
  var cancelListener: View.OnClickListener? = null
  var actionDetail: UserActionPopActionDetail? = null
  val context: Context

  /**
   * 相关view的初始化
   */
  abstract fun initViews()

  /**
   * 内容布局的初始化
   */
  abstract fun initContentView()
  fun setupDialog(rootView: View) {
    Objects.toString(context)
    baseDialog = FullWidthDialog(context, rootView)
    // Zero offsets with centre gravity put the window mid-screen; the attributes are written back
    // so the window applies them.
    baseDialog.window?.attributes?.let { attributes ->
      attributes.x = 0
      attributes.y = 0
      attributes.gravity = Gravity.CENTER
      baseDialog.window?.attributes = attributes
    }

    baseDialog.setCanceledOnTouchOutside(false)
  }

  override fun isShowing(): Boolean {
    return baseDialog.isShowing
  }

  override fun dismiss() {
    baseDialog.dismiss()
  }

  /**
   * Only forwards to cancelListener; the dialog stays open.
   */
  fun notifyCancel(view: View?) {
    cancelListener?.onClick(view)
  }

  override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
    setDismissListener(listener)
  }

  override fun setPageName(page: String) {}

  fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
    baseDialog.setOnDismissListener(listener)
  }

  override fun show() {
    baseDialog.show()
  }

  /**
   * The abstract hooks run inside the base constructor, before any subclass property initializers,
   * so subclass fields are still unset while they run.
   */
  init {
    this.context = context
    initContentView()
    initViews()
  }
}
