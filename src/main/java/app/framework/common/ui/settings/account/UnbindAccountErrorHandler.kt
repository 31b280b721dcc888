/*
 * Error callback for an unbind request. It turns the throwable into an Error resource with no data
 * and emits it on the view model's unbindResult subject.
 */
package app.framework.common.ui.settings.account

import androidx.activity.j_2
import androidx.appcompat.app.h0_2

import resource.Resource
import resource.ResourceState

internal class UnbindAccountErrorHandler(
        private val viewModel: AccountSettingViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Resolve the error code and description from the failure
        val code = h0_2.m(e, "it", e)
        val desc = j_2.d(e, "desc")
        viewModel.unbindResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
