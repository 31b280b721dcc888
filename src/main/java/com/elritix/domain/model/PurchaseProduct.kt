package com.elritix.domain.model

/**
 * Holds the kinds a coin product can be.
 */
class PurchaseProduct {
    enum class ProductType { NONE, RECOMMEND, ACTIVITY, SUBSCRIPTION, FUELBAG }
}
