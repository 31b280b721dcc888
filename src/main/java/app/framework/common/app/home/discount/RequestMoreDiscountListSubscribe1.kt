package app.framework.common.app.home.discount

import api.ApiResult
import app.model2.StoreRecommend
import okhttp3.m_2

/**
 * Wraps a loaded page in an ApiResult, the same mapping requestDiscountList uses.
 */
object RequestMoreDiscountListSubscribe1 : (StoreRecommend) -> ApiResult<StoreRecommend?> {
    override fun invoke(it: StoreRecommend): ApiResult<StoreRecommend?> {
        return m_2.D(it)
    }
}
