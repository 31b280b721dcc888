package group.deny.ad.core

/**
 * The user the ads are for, and the version of the ad setup kept for them.
 */
interface AdConfigVersion {
    fun userId(): Int

    /**
     * Changes when the kept setup does, such as when another user signs in.
     */
    fun version(): Int
}
