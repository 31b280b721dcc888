package app.framework.common

/**
 * Build settings the app reads at run time (the Gradle-generated BuildConfig of an Android build).
 */
object BuildConfig {
    /** The payment platforms this build offers, in order of preference (PlatformFactory's names). */
    @JvmField
    val PLATFORMS: List<String> = listOf("googleplay")
}
