/*
 * Reacts to subscription state. A loaded state builds a SubscribeDialog for this book, binding its
 * callback and cancel listener to the fragment, and shows it. An error state turns the message and
 * code into text, shows it on the error page when the reader is not ready, hides the loader and
 * shows a toast.
 */
package app.framework.common.ui.reader

import subscription.SubscriptionState

internal class EnsureSubscriptionInfo(
    private val fragment: ReaderFragment
) : Function1<SubscriptionState, Unit> {
    override fun invoke(state: SubscriptionState): Unit {
        // States other than Loaded and Error are ignored.
        when (state) {
            is SubscriptionState.Loaded -> {
                val subscribe = state.info
                val dialog = SubscribeDialog(fragment.requireContext())
                val subscribeLocation = fragment.bookId.toString()
                dialog.subscribe = subscribe
                // No user id is passed, and the subscribe location is the book id as text.
                dialog.userId = null
                dialog.subscribeLocation = subscribeLocation
                dialog.callback = SubscribeCallback(fragment, subscribe)
                dialog.setOnCancelListener(SubscribeCancelListener(fragment))
                dialog.show()
            }

            is SubscriptionState.Error -> with(fragment) {
                requireContext().errorMessage(state.message, state.code).also {
                    // The state helper's error page is used only before the reader is ready; in
                    // both cases the loader is hidden and a toast is shown.
                    if (!isReady()) {
                        with(mStateHelper) {
                            setErrorMessage(it)
                            showError()
                        }
                    }
                    setLoadingVisible(false)
                    requireContext().showToast(it)
                }
            }
        }
    }
}
