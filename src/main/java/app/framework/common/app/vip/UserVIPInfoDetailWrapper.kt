/*
 * Pairs the product list joined by GetVipProducts12 with the server's privilegeInfo.
 */
package app.framework.common.app.vip

import model.PrivilegeInfo

data class UserVIPInfoDetailWrapper(
    val rechargeList: List<VipProductWrapper>,
    val privilegeInfo: PrivilegeInfo
)
