/*
 * Reports a subscribe failure by pushing its error code and description as a pair to
 * subscribeError.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.toErrorResult

internal class SubscribeChaptersErrorHandler(val viewModel: SubscribeViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.subscribeError.onNext(error.toErrorResult().code to error.toErrorResult().desc)
    }
}
