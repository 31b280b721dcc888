/*
 * Handles clicks in the history delete dialog by kind: 0 toggles the checkbox, 1 dismisses, and
 * any other kind deletes and then dismisses. The delete path reaches the history fragment through
 * the dialog's fragmentHolder and reads the selected ids from its adapter. It runs a
 * DeleteBooksTask on the io scheduler, with ReplyTask kind 2 as the completion action. The
 * subscription goes into the view model's disposables.
 */
package app.framework.common.app.history

import android.view.View
import app.framework.common.app.feedback.detail.reply.ReplyTask
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DeleteDialogClickListener(
    val dialog: HistoryDeleteDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The checkbox row is bound with kind 0, so a tap anywhere on the row flips the
                // box.
                dialog.binding.checkBox.isChecked = !dialog.binding.checkBox.isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                dialog
                    .fragmentHolder
                    ?.let { holder ->
                        val delete = dialog.binding.checkBox.isChecked
                        val fragment = holder.fragment
                        val adapter = fragment.adapter
                        // With nothing selected, no task is scheduled; the dialog still closes
                        // below.
                        if (adapter.selectedIds.isNotEmpty()) {
                            val viewModel = fragment.viewModel.value
                            val selectedIds = adapter.selectedIds
                            val task = DeleteBooksTask(selectedIds, viewModel, delete)
                            // fromAction defers the task until subscribe, and subscribeOn moves
                            // that work onto the io scheduler.
                            val completable = Completable.fromAction(task)
                                .subscribeOn(Schedulers.io())
                            val onComplete = ReplyTask(viewModel, 2)
                            val disposable = completable.subscribe(onComplete)
                            // The dialog is dismissed right after, so the subscription is held by
                            // the view model rather than the dialog.
                            viewModel.disposables.add(disposable)
                        }
                    }
                // Runs whether or not fragmentHolder was set or anything was selected.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
