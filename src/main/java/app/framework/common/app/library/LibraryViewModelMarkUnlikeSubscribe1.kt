/*
 * Accepts an API result and ignores it, doing no work.
 */
package app.framework.common.app.library

import app.model2.ApiResult

object LibraryViewModelMarkUnlikeSubscribe1 : Function1<ApiResult, Unit> {
    override fun invoke(result: ApiResult) {
    }
}
