/*
 * Wraps a SkuWrapper list, unchanged, in a successful ApiResult through one shared singleton
 * object.
 */
package app.framework.common.app.payment

import result.ApiResult

internal object SkuListMapper: Function1<List<SkuWrapper>, ApiResult<List<SkuWrapper>>> {

    override fun invoke(list: List<SkuWrapper>): ApiResult<List<SkuWrapper>> {
        return ApiResult.success(list)
    }

}
