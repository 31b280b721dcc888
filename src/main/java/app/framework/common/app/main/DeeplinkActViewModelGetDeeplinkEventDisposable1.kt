/*
 * Success callback that publishes the received DeeplinkEvent on the view model's paymentSubject,
 * paired with null as its second value.
 */
package app.framework.common.app.main

import kotlin.jvm.internal.Lambda
import model.DeeplinkEvent

internal class DeeplinkActViewModelGetDeeplinkEventDisposable1(
    private val viewModel: DeeplinkActViewModel,
    private val deeplinkEventRequest: FragmentClickListener?,
) : Lambda<Unit>(1), Function1<DeeplinkEvent, Unit> {
    override fun invoke(response: DeeplinkEvent) {
        viewModel.paymentSubject.onNext(Pair(response, null))
    }
}
