package app.framework.common.app.payment

import api.ApiResult

/**
 * Stateless, so a single shared instance serves every stream.
 */
private object SkuListMapper: Function1<List<SkuWrapper>, ApiResult> {

    override fun invoke(list: List<SkuWrapper>): ApiResult {
        return okhttp3.m_2.D(list)
    }

}
