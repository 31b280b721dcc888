package model

/**
 * One laid-out line of text: its [words], whether it is the first line of the text ([firstLine]) or
 * the last one of a paragraph ([endsParagraph]), the source offset it starts at ([startIndex]), the
 * paragraph it belongs to ([index]) and the width its words take. [top] and [bottom] place it on its
 * page and [lineNumber] counts the lines of the text from 0; pagination sets them.
 */
class TextParagraph(
    val words: List<TextRun>,
    val firstLine: Boolean,
    val endsParagraph: Boolean,
    val startIndex: Int,
    val index: Int,
    val width: Float
) {
    var top = 0f
    var bottom = 0f
    var lineNumber = 0

    val runs: List<TextRun> get() = words
    val start: Int get() = startIndex
    val offset: Int get() = startIndex

    /** A line that is not a paragraph's last fills the whole text width (justified). */
    val isFullWidth: Boolean get() = !endsParagraph

    /** The line's text, e.g. for a title line. */
    val text: String get() = words.joinToString("") { it.text }
}
