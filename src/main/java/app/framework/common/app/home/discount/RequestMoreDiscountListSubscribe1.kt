/*
 * Wraps each loaded StoreRecommend in a successful ApiResult; both list requests use it as their
 * mapping step.
 */
package app.framework.common.app.home.discount

import result.ApiResult
import app.model2.StoreRecommend

object RequestMoreDiscountListSubscribe1 : (StoreRecommend) -> ApiResult<StoreRecommend?> {
    override fun invoke(it: StoreRecommend): ApiResult<StoreRecommend?> {
        return ApiResult.success(it)
    }
}
