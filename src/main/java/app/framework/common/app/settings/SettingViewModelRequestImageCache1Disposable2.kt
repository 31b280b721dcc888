/*
 * Turns a byte count into a size text in the largest unit with a nonzero whole part, and drops the
 * remainder.
 */
package app.framework.common.app.settings

internal object SettingViewModelRequestImageCache1Disposable2 : (Long) -> String {

    override fun invoke(it: Long): String {
        val gb: Int = (it / (1 shl 30)).toInt()
        val mb = ((it % (1 shl 30)) / (1 shl 20)).toInt()
        val kb = ((it % (1 shl 20)) / (1 shl 10)).toInt()
        // 1,572,864 bytes gives 1MB, and fewer than 1,024 bytes gives 0KB.
        return when {
            gb != 0 -> "${gb}GB"
            mb != 0 -> "${mb}MB"
            kb != 0 -> "${kb}KB"
            else -> "0KB"
        }
    }
}
