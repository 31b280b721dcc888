package model

/**
 * A word of text to lay out: [start] and [length] place it in the source text, [text] is what is
 * drawn (line ends trimmed). [indent] marks a paragraph's first word, [lineEnd] its last one;
 * [breakable] allows a line break after it, [space] lets justification widen it, [hyphen] draws a
 * "-" after it (a piece of a split word). [width] is set when the words are measured.
 */
class TextRun(
    val start: Int,
    val length: Int,
    val indent: Boolean,
    val lineEnd: Boolean,
    val breakable: Boolean,
    val space: Boolean,
    val hyphen: Boolean,
    val text: CharSequence
) {
    var width = 0f

    override fun toString() = "TextRun(start=$start, text=$text, width=$width)"
}
