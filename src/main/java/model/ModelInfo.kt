package model

/**
 * One H5 offline package: its version time, name, zip url and size; filePath is where it was
 * extracted, and needDownload is cleared when the extracted copy is still current.
 */
data class ModelInfo(
    val updateTime: Int,
    val name: String,
    val url: String,
    val size: Long,
    var filePath: String?,
) {
    var needDownload = true
}
