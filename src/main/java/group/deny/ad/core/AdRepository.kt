package group.deny.ad.core

/**
 * Where the ad pages' setup comes from.
 */
interface AdRepository {
    /**
     * When the setup was last fetched, in milliseconds.
     */
    fun lastUpdateTime(): Long
}
