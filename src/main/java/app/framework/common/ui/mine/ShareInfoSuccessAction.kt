/*
 * Success callback for share info loads that wraps the result in a Success resource and pushes it
 * to the model's shareInfoSubject.
 */
package app.framework.common.ui.mine

import model.ShareInfo

import resource.Resource
import resource.ResourceState

internal class ShareInfoSuccessAction(
    private val model: AccountCenterViewModel
) : (ShareInfo) -> Unit {
    override fun invoke(shareInfo: ShareInfo) {
        model.shareInfoSubject.onNext(Resource(ResourceState.Success, shareInfo))
    }
}
