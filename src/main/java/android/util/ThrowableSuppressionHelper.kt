/*
 * Records suppressed exceptions: when the SDK level is known and below 19 it defers to the
 * PlatformCompat implementation, otherwise it calls Throwable.addSuppressed directly.
 */
package android.util

import compat.PlatformCompat

open class ThrowableSuppressionHelper : PlatformCompat() {
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int) : this()

    final override fun addSuppressed(exception: Throwable, caught: Throwable) {
        if (AndroidVersion.sdkInt != null) {
            if (AndroidVersion.sdkInt < 19) {
                super.addSuppressed(exception, caught)
                return
            }
        }

        exception.addSuppressed(caught)
    }
}
