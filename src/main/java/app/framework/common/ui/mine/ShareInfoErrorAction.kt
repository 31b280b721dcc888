/*
 * Error callback for share info loads that turns the throwable into an error code and description,
 * then pushes an Error resource with no data to the model's shareInfoSubject.
 */
package app.framework.common.ui.mine

import androidx.activity.j_2
import androidx.appcompat.app.h0_2

import resource.Resource
import resource.ResourceState

private class ShareInfoErrorAction(
    private val model: AccountCenterViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // error code and description taken from the failure
        val code = h0_2.m(e, "it", e)
        val desc = j_2.d(e, "desc")
        model.shareInfoSubject.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
