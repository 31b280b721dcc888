package android.util

internal object AndroidVersion {
    // Null when SDK_INT cannot be read or is not positive.
    val sdkInt: Int? =
        (try {
            // Read by reflection, so this still loads where android.os.Build is missing.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
        } catch (e: Throwable) {
            null
        } as? Int)?.takeIf { it > 0 }
}
