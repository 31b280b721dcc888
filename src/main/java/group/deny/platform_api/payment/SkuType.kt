package group.deny.platform_api.payment

/** How a store product is bought: consumed after each purchase, or subscribed. */
enum class SkuType {
    CONSUMABLE,
    SUBSCRIPTION
}
