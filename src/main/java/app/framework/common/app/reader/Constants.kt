package app.framework.common.app.reader

/** Keys of the result the chapter issue report hands back to its activity. */
object Constants {
    /** The picked report type. */
    const val INTENT_INDEX = "index"

    /** The text the user typed. */
    const val INTENT_CONTENT = "content"
}
