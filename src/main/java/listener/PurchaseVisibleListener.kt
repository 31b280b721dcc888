package listener

/**
 * Told when a list item (a book row, a purchase item...) becomes visible or hidden: the item, whether
 * it is visible now, and its position.
 */
typealias PurchaseVisibleListener = (item: Any?, visible: Boolean?, position: Int?) -> Unit
