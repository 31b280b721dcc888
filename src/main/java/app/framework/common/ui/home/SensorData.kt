package app.framework.common.ui.home

/** One shown item as Sensors gets it: the book (resource), its place and its block (module). */
data class SensorData(
    val resourceId: String,
    val position: Int,
    val versionNo: Int,
    val moduleId: String,
)
