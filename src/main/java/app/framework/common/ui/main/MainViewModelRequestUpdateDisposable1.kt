/*
 * Wraps a fetched AppUpdate in a Success Resource, for use as a mapping function.
 */
package app.framework.common.ui.main

import model.AppUpdate
import resource.Resource
import resource.ResourceState

private object MainViewModelRequestUpdateDisposable1 : Function1<AppUpdate, Resource<AppUpdate>> {
    override fun invoke(it: AppUpdate) = Resource(ResourceState.Success, it)
}
