package app.framework.common.ui.home

/** A book a page showed: its id, its place in its block (position, index) and the block's id (name). */
data class BookExposure(
    val bookId: String,
    val position: Int,
    val index: Int,
    val name: String,
)
