package app.framework.common.app.feedback.detail.reply

import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.splashscreen.b_2
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.framework.common.Function1Adapter
import app.framework.common.app.feedback.submit.SubmitFeedBackFragment
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import app.framework.common.app.history.HistoryViewModel
import app.framework.common.app.search.hint.SearchHintViewModel
import app.ui.binding.ReplyFeedbackBinding
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.search.database.AppDataBase
import core.DatabaseProvider
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.single.e_2
import kotlinx.coroutines.d0_2
import rc.Action
import storage.LocalStorage

/**
 * Runs one of several actions chosen by kind. The target's runtime type must match the kind, or
 * the cast throws ClassCastException.
 */
class ReplyTask(
    val target: Any,
    val kind: Int
) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val dialog = target as ReplyDialog

                val viewModel = dialog.viewModel
                val binding = dialog._binding
                // The binding must still exist when this runs. Trimming means input of only
                // whitespace is posted as an empty string.
                val content = (binding!! as ReplyFeedbackBinding).editInput.text.toString().trim()
                // The reply target is only sent when replying to a specific entry
                val replyId = if (dialog.isReplying) dialog.replyId else 0
                val feedbackId = dialog.feedbackId
                val system = Build.VERSION.RELEASE
                // Only picked images go into the request; the add-image entry is dropped by type.
                // Each image is decoded to a full bitmap on the thread that calls run.
                val images = dialog.imageAdapter.data
                    .filterIsInstance<SubmitFeedBackImgItem>()
                    .map { d0_2.e(BitmapFactory.decodeStream(dialog.requireContext().contentResolver.openInputStream(it.uri))) }
                val completable = viewModel.repository.postFeedReply(content, replyId, feedbackId, system, images)
                val single = j_2(completable, 1, b_2(14), null)
                val onPosted: (Boolean) -> Unit = { result -> viewModel.subject.onNext(result) }
                val disposable = e_2(single, Function1Adapter(10, onPosted), 1).h()
                // Storing the subscription in the view model lets onCleared drop it if the dialog
                // goes away before the post finishes.
                viewModel.disposables.add(disposable)
            }
            1 -> {
                SubmitFeedBackFragment.submitFeedBack(target as SubmitFeedBackFragment)
            }
            2 -> {
                val viewModel = target as HistoryViewModel
                viewModel.stateSubject.onNext(true)
            }
            3 -> {
                val viewModel = target as SearchHintViewModel
                val database = ((((viewModel.repository as SearchDataRepository).localSource.storage as LocalStorage)
                    .databaseProvider as DatabaseProvider).database as AppDataBase)
                val dao = database.searchHistoryDao()
                val roomDatabase = dao.database as RoomDatabase
                // Runs the prepared clear statement inside a transaction
                roomDatabase.assertNotSuspendingTransaction()
                val statement = (dao.clearStatement as SharedSQLiteStatement).acquire()
                try {
                    roomDatabase.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        // If this is not reached, endTransaction rolls the delete back.
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } finally {
                    (dao.clearStatement as SharedSQLiteStatement).release(statement)
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here, so the target must be a Disposable.
                val disposable = target as Disposable
                disposable.dispose()
            }
        }
    }
}
