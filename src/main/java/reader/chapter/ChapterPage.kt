package reader.chapter

/**
 * A chapter that is locked for the user: the reader shows a purchase (or sign-in) row for it
 * instead of its text.
 */
class ChapterPage(override val chapterId: Int, val chapterCode: Int, val title: String) : ChapterBase(chapterId)
