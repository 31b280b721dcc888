package app.model2

/**
 * The four chapter previews of a personalized book, each in its own slot.
 */
data class ChapterPreGroup(
    val chapter1: ChapterPreItem,
    val chapter2: ChapterPreItem,
    val chapter3: ChapterPreItem,
    val chapter4: ChapterPreItem
)
