package app.framework.common.app.premium

import app.model2.VipInfo
import result.ApiResult

object DisplaySkusObserve : (VipInfo, ApiResult<List<SkuWrapper>>) -> PremiumPage {
    /**
     * Missing SKU data becomes an empty list; the state field signals failure.
     */
    override fun invoke(p1: VipInfo, p2: ApiResult<List<SkuWrapper>>) =
        PremiumPage(
            p2.state,
            p1.isVip,
            p1.vipExpiry,
            p1.vipDesc,
            p2.data ?: emptyList()
        )
}
