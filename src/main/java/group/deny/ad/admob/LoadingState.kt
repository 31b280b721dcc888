package group.deny.ad.admob

/**
 * Where an ad load stands.
 */
enum class LoadingState {
    NONE,
    LOADING,
    LOADED,
    FAILED
}
