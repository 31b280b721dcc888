package app.framework.common.app.payment

import api.ApiResult

/**
 * Stateless, so a single shared instance serves every stream.
 */
private object ProductListSuccessMapper: Function1<List<SkuWrapper>, ApiResult> {

    override fun invoke(skuList: List<SkuWrapper>): ApiResult {
        return okhttp3.m_2.D(skuList)
    }

}
