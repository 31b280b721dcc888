/*
 * Wraps a completed order, unchanged, in a Success Resource, serving as a mapping function over
 * completed orders.
 */
package app.framework.common.ui.main

import bc.CompletedOrder
import resource.Resource
import resource.ResourceState

internal object RestoreBillViewModelCompleteGooglePlaySubscriptionDisposable1 : (CompletedOrder) -> Resource<CompletedOrder> {
    override fun invoke(completedOrder: CompletedOrder): Resource<CompletedOrder> {
        return Resource(ResourceState.Success, completedOrder)
    }
}
