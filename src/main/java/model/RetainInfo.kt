package model

/** The payment page's keep-the-user offer (its recharge id), and whether it may show. */
data class RetainInfo(
    val id: Int,
    val available: Boolean,
)
