/*
 * Handles the result of a whole-book subscription request. On success it reloads the chapter
 * stored in pendingChapterId and syncs the book; on error it hides the loader and shows the error
 * text as a toast.
 */
package app.framework.common.ui.reader

import group.deny.app.data.worker.WorkerHelper
import resource.Resource
import resource.ResourceState

internal class EnsureSubscribeBookResult(
    private val fragment: ReaderFragment
) : Function1<Resource<Boolean>, Unit> {
    override fun invoke(result: Resource<Boolean>): Unit {
        // Any state other than Success or Error is ignored.
        when (val state = result.state) {
            ResourceState.Success -> with(fragment) {
                reloadChapter(pendingChapterId)
                // The second argument is the inverse of isPaused.
                WorkerHelper.syncBook(bookId, !isPaused)
            }

            is ResourceState.Error -> with(fragment) {
                setLoadingVisible(false)
                // The toast text is built from the error's message and code.
                val message = requireContext().errorMessage(state.message, state.code)
                requireContext().showToast(message)
            }
        }
    }
}
