/*
 * Runs one deferred step as an RxJava Action, with the step chosen by kind: 0 posts a reply from
 * the dialog, 1 hands off to the feedback form's submit, 2 pushes true to the history state
 * subject, 3 empties the search history table, and any other kind disposes the target. The target
 * is cast to the type its kind expects, so a mismatch throws ClassCastException when run is called
 * rather than at construction.
 */
package app.framework.common.app.feedback.detail.reply

import android.graphics.BitmapFactory
import android.os.Build
import app.framework.common.app.feedback.submit.SubmitFeedBackFragment
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import app.framework.common.app.history.HistoryViewModel
import app.framework.common.app.search.hint.SearchHintViewModel
import app.model2.ApiResult
import app.util.ViewFinder
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.search.SearchDataRepository
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

class ReplyTask(
    val target: Any,
    val kind: Int
) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val dialog = target as ReplyDialog

                val viewModel = dialog.viewModel
                val binding = dialog.binding
                val content = binding.editInput.text.toString().trim()
                // The reply target is only sent when replying to a specific entry
                val replyId = if (dialog.isReply) dialog.feedId else 0
                val feedbackType = dialog.feedType
                val system = Build.VERSION.RELEASE
                // Each picked image is opened through the content resolver, decoded and then
                // encoded by ViewFinder, on whichever thread calls run; the finally closes the
                // stream even when decoding or encoding throws.
                val images = dialog.imageAdapter.data
                    .filterIsInstance<SubmitFeedBackImgItem>()
                    .map {
                        val stream = dialog.requireContext().contentResolver.openInputStream(it.uri)
                        try {
                            ViewFinder.encodeBitmap(BitmapFactory.decodeStream(stream))
                        } finally {
                            stream?.close()
                        }
                    }
                val completable = viewModel.repository.postFeed(content, feedbackType, replyId, system, ArrayList(images))
                // A post answers code 200; a failure its resolved code and message.
                val single = completable.map { ApiResult(200, "") }.onErrorReturn {
                    val error = ExceptionTransform.toResolvedError(it)
                    ApiResult(error.code, error.desc)
                }
                // The result goes to the view model's subject, and the subscription joins its
                // disposables so that onCleared cancels an unfinished post.
                val onPosted: (ApiResult) -> Unit = { result -> viewModel.subject.onNext(result) }
                val disposable = single.subscribe(onPosted)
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
                val database = (viewModel.repository as SearchDataRepository).store.database
                val dao = database.searchHistoryDao()
                // Clears the search keyword history (the DAO's own statement; Room's generated
                // code for it, merged in here by the shrinker, is removed).
                dao.deleteAll()
            }
            else -> {
                val disposable = target as Disposable
                disposable.dispose()
            }
        }
    }
}
