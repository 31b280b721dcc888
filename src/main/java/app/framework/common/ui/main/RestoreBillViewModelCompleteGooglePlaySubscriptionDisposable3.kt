/*
 * Forwards each completed-order Resource, unchanged, to the given view model's
 * googlePlayResultSubject.
 */
package app.framework.common.ui.main

import bc.CompletedOrder
import resource.Resource

internal class RestoreBillViewModelCompleteGooglePlaySubscriptionDisposable3(private val model: RestoreBillViewModel) : (Resource<CompletedOrder>) -> Unit {
    override fun invoke(resource: Resource<CompletedOrder>) {
        model.googlePlayResultSubject.onNext(resource)
    }
}
