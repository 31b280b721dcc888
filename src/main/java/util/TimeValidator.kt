package util

/**
 * Checks a cache time stamp read from the preferences. A missing entry reads as 0, which is not a
 * valid time, so such a cache never counts as fresh.
 */
object TimeValidator {
    @JvmStatic
    fun checkValid(time: Long): Boolean = time > 0L
}

fun Long.isValid(): Boolean = TimeValidator.checkValid(this)
