/*
 * Joins the server's products with store SkuItems by id, giving one VipProductWrapper per server
 * product plus the privilegeInfo.
 */
package app.framework.common.app.vip

import app.model2.ServerSkus
import payment.model.SkuItem

internal class GetVipProducts12(val userVipInfo: ServerSkus) : Function1<List<SkuItem>, UserVIPInfoDetailWrapper> {
    override fun invoke(skuItems: List<SkuItem>): UserVIPInfoDetailWrapper {
        // When two SkuItems share an id, toMap keeps the last one.
        val skuAssociativeArray: kotlin.collections.Map<String, SkuItem> = skuItems.map { skuItem -> skuItem.id to skuItem }.toMap()
        // The order follows userVipInfo.products: products A and B with a sku only for B give (A,
        // null) and (B, skuB).
        val detail = userVipInfo.products.map { VipProductWrapper(vipRecharge = it, skuItem = skuAssociativeArray[it.productId]) }
        return UserVIPInfoDetailWrapper(rechargeList = detail, privilegeInfo = userVipInfo.privilegeInfo)
    }
}
