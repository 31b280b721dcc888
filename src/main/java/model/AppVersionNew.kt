package model

/**
 * The newest app version. publishTime is in seconds.
 */
data class AppVersionNew(
    val content: String,
    val forceUpdate: Boolean,
    val versionName: String,
    val title: String,
    val url: String,
    val fileSize: Long,
    val md5: String,
    val publishTime: Long,
    val versionCode: Int
)
