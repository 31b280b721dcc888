package app.framework.common.app.premium

import api.ApiResult
import app.model2.ServerSkus
import app.model2.VipInfo

object DisplaySkusObserve : (VipInfo, ApiResult<List<ServerSkus>>) -> ProductsResult {
    /**
     * Missing SKU data becomes an empty list; the status field signals failure.
     */
    override fun invoke(p1: VipInfo, p2: ApiResult<List<ServerSkus>>) =
        ProductsResult(
            p2.status,
            p1.vipStatus,
            p1.vipExpiry,
            p1.vipDesc,
            p2.data ?: emptyList()
        )
}
