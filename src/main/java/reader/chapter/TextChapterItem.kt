/*
 * Lays out a title and description as pages. prepareText fills processedText and the lines list,
 * choosing word segmentation or breakWords by language type. layoutPages passes those lines to
 * layout.wrapLines, then fills the public pages list from layout.paginate with the title line
 * count. Blank text becomes a fixed error message.
 */
package reader.chapter

import app.analytics.ReaderUtils
import model.BookPage
import model.TextRun
import text.layout.TextLayout

class TextChapterItem(
    private val id: Int?,
    private val title: String,
    private val desc: String,
    private val languageType: Int
) : ChapterBase(id ?: -1) {
    private val lines = ArrayList<TextRun>()
    /** The text's pages, laid out by [h]. */
    val pages = ArrayList<BookPage>()
    var processedText: String = ""
        private set

    override fun layoutPages(layout: TextLayout) {
        val pageLines = layout.wrapLines(
            if (desc.isBlank()) "Content is empty, please report the error to us." else desc,
            lines,
            layout.config.indent
        )
        val titleLines = layout.layoutTitle(title)
        // Cleared before filling, so laying out again replaces the pages instead of appending to
        // them.
        pages.clear()
        pages.addAll(layout.paginate(titleLines.size, pageLines))
        if (pages.isNotEmpty()) {
            val firstPage = pages[0]
        }
    }

    override fun prepareText(layout: TextLayout, breakWords: Boolean) {
        processedText = if (desc.isBlank()) "Content is empty, please report the error to us." else desc
        // Cleared so that running prepareText again replaces the runs rather than adding to them.
        lines.clear()
        if (languageType == 17) {
            lines.addAll(ReaderUtils.segmentWords(processedText))
        } else {
            // Maps the numeric language type to a code for breakWords, e.g. 25 gives "fr".
            val code = when (languageType) {
                1, 2 -> "zh"
                7 -> "en"
                9 -> "es"
                11 -> "id"
                13 -> "pt"
                17 -> "th"
                21 -> "ru"
                25 -> "fr"
                27 -> "de"
                else -> ""
            }
            lines.addAll(TextLayout.breakWords(processedText, code, breakWords))
        }
    }

    /**
     * Returns the id as given, possibly null, while ChapterBase received -1 in place of null.
     */
    override fun itemChapterId(): Int? = id
}
