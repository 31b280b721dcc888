package model

/**
 * One page of laid-out text: its [lines], the source offset of its first line ([start]), the room
 * left below its last line ([height]) and the height its lines take ([contentHeight]).
 */
class BookPage(
    val pageIndex: Int,
    val lines: List<TextParagraph>,
    val start: Int,
    val height: Float,
    val contentHeight: Float
) {
    val index: Int get() = pageIndex
    val paragraphs: List<TextParagraph> get() = lines

    /** 0 for a text's first page (which shows the title), 1 for the others. */
    val type: Int get() = if (pageIndex == 0) 0 else 1
}
