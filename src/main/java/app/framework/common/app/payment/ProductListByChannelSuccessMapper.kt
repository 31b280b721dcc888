package app.framework.common.app.payment

import api.ApiResult

/**
 * Stateless, so a single shared instance serves every stream.
 */
private object ProductListByChannelSuccessMapper : Function1<List<SkuWrapper>, ApiResult>  {

    override fun invoke(skuWrappers: List<SkuWrapper>): ApiResult {
        return okhttp3.m_2.D(skuWrappers)
    }

}
