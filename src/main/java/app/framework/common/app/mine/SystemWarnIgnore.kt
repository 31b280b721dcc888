package app.framework.common.app.mine

import state.ApiResult

/**
 * No-op handler: every ApiResult is discarded, whatever its state.
 */
object SystemWarnIgnore : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {

    }
}
