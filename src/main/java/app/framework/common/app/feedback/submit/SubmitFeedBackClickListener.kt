/*
 * Handles the two buttons of the feedback form, chosen by action: 0 closes the activity with its
 * exit transition, and any other value submits. A submit needs non-blank text or at least one
 * picked image; otherwise it shows a short toast. A valid submit shows the fragment's loading
 * dialog, then runs ReplyTask(fragment, 1) on the IO scheduler.
 */
package app.framework.common.app.feedback.submit

import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import app.framework.common.app.feedback.detail.reply.ReplyTask

import com.tibok.app.R

import group.deny.app.util.AppUtils

import io.reactivex.Completable

import io.reactivex.schedulers.Schedulers

internal class SubmitFeedBackClickListener(
        private val fragment: SubmitFeedBackFragment,
        private val action: Int
) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            when (action) {
                0 -> ActivityCompat.finishAfterTransition(requireActivity())
                else -> {
                    val inputText = binding.feedBackEditInput.text.toString().trim()
                    when {
                        // The text is trimmed, so input of only spaces counts as empty. The add
                        // cell is not a SubmitFeedBackImgItem, so it never counts as an image.
                        inputText.isEmpty() && imgAdapter.data.none { it is SubmitFeedBackImgItem } -> {
                            val context = requireContext()
                            val message = getString(R.string.error_report_empty_hint)
                            // The toast held in AppUtils.toast is cancelled first, so repeated
                            // taps replace the message instead of queuing more toasts.
                            AppUtils.toast?.cancel()
                            AppUtils.toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                            AppUtils.toast?.setText(message)
                            AppUtils.toast?.show()
                        }
                        else -> {
                            // The dialog shows before the task starts; the task's disposable goes
                            // into the view model's disposables so it is cleared with them.
                            mLoadingDialog.show()
                            mViewModel.disposables.add(
                                Completable.fromAction(ReplyTask(fragment, 1))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()
                            )
                        }
                    }
                }
            }
        }
    }
}
