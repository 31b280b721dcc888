package app.model2

/**
 * The VIP products the server offers, with the privileges and the user's VIP state.
 */
data class ServerSkus(
    val products: List<ProductInfo>,
    val privilegeInfo: PrivilegeInfo,
    val isOpen: Boolean,
    val expireTime: Long
) {
    val items: List<ProductInfo> get() = products
}
