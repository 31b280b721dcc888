/*
 * Maps load states to the reader screen: loading shows the loading view, end hides the reader bar,
 * and errors open a dialog or show a toast. Code 6003 opens a dialog with the message; its confirm
 * button and its cancel get listeners built from the fragment. Any other error hides the bar and
 * toasts the text c_2.h returns for the message and code.
 */
package app.framework.common.ui.reader_group

import com.tibok.app.R
import group.deny.app.util.AppUtils
import io.reactivex.exceptions.c_2
import l7.AlertDialogBuilder
import x9.EndState
import x9.ErrorState
import x9.LoadState
import x9.LoadingState

internal class PageStateHandler(private val fragment: WelvaNoFragment):( LoadState) -> Unit {
    override fun invoke(it: LoadState) {
        when (it) {
            is LoadingState -> fragment.mStateHelper.showLoading()
            is EndState -> fragment.setReaderBarVisible(false)
            is ErrorState -> {
                when (it.code) {
                    6003 -> {
                        AlertDialogBuilder(fragment.requireContext()).apply {
                            setMessage(it.message)
                            setPositiveButton(fragment.getString(R.string.confirm), FinishOnClickListener(fragment))
                            setOnCancelListener(FinishOnCancelListener(fragment))
                            create().show()
                        }
                    }
                    else -> {
                        fragment.setReaderBarVisible(false)
                        // shouldTrack is set by ChapterReadyHandler once a chapter's rows are
                        // built, so the error view replaces the list only before any chapter has
                        // been shown.
                        if (!fragment.shouldTrack) {
                            fragment.mStateHelper.showError()
                        }

                        val text = c_2.h(fragment.requireContext(), it.message, it.code)
                        AppUtils.showShortToast(fragment.requireContext(), text)
                    }
                }
            }
        }
    }
}
