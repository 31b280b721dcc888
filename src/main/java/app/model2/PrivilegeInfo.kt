package app.model2

/**
 * What a VIP level grants: first-purchase gifts, privileges and discounted books.
 */
data class PrivilegeInfo(
    val firstBuys: List<FirstBuy>,
    val level: Int,
    val memberPrivileges: List<MemberPrivilege>,
    val premiumBooks: List<PremiumBook>,
    val title: String,
    val desc: String,
    val link: String
)
