package group.deny.platform_api.payment.model

/**
 * Outcome of a store action. The screens branch on the ordinals too: 0 success, 1 nothing to do,
 * 3 already owned, 4 cancelled by the user, any other an error.
 */
enum class ActionStatus {
    SUCCESS,
    NOT_LOGIN,
    UNKNOWN_ERROR,
    PRODUCT_OWNED,
    USER_CANCEL
}
