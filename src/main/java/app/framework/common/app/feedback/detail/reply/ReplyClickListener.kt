/*
 * Handles the reply dialog's two buttons, chosen by mode: 0 checks the input and submits the reply
 * in the background, and any other value hides the keyboard and closes the dialog.
 */
package app.framework.common.app.feedback.detail.reply

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.util.AppUtils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ReplyClickListener(
  private val dialog: ReplyDialog,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        dialog.run {
          // Text made only of whitespace counts as empty; the add cell is no picked image.
          if (binding.editInput.text.toString().trim().isEmpty()
              && imageAdapter.data.none { it is SubmitFeedBackImgItem }) {
            val context = requireContext()
            val string = getString(R.string.error_report_empty_hint)
            // Cancels any toast still showing through the shared AppUtils.toast slot, so repeated
            // taps replace the message instead of queueing it.
            AppUtils.toast?.cancel()
            AppUtils.toast = Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT)
            AppUtils.toast?.setText(string)
            AppUtils.toast?.show()
          } else {
            // The loading dialog stays up until the dialog's subject subscription receives a
            // result; the task runs on the IO scheduler and its disposable is held by the view
            // model.
            mLoadingDialog.show()
            viewModel.disposables.add(Completable.fromAction(ReplyTask(this, 0)).subscribeOn(Schedulers.io()).subscribe())
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
      else -> {
        dialog.view?.rootView?.apply {
          // The root view's window token names the window the soft keyboard is hidden from.
          val windowToken = windowToken
          context.getSystemService(Context.INPUT_METHOD_SERVICE).run {
            val imm = this as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
          }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
    }
  }
}
