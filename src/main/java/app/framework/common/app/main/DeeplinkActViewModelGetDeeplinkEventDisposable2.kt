/*
 * Error counterpart that emits Pair(null, null) on paymentSubject, so subscribers get an empty
 * pair instead of an error signal.
 */
package app.framework.common.app.main

import kotlin.jvm.internal.Lambda

internal class DeeplinkActViewModelGetDeeplinkEventDisposable2(
    private val viewModel: DeeplinkActViewModel,
    private val deeplinkEventRequest: FragmentClickListener?,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.paymentSubject.onNext(Pair(null, null))
    }
}
