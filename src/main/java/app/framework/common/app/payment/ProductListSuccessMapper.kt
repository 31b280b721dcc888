/*
 * Wraps a list of SkuWrappers, unchanged, in a successful ApiResult through one shared object.
 */
package app.framework.common.app.payment

import result.ApiResult

internal object ProductListSuccessMapper: Function1<List<SkuWrapper>, ApiResult<List<SkuWrapper>>> {

    override fun invoke(skuList: List<SkuWrapper>): ApiResult<List<SkuWrapper>> {
        return ApiResult.success(skuList)
    }

}
