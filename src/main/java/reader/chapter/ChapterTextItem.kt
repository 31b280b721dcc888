/*
 * Turns a chapter's title and content into text runs and wrapped lines. prepareText fills
 * processedText and the lines list, and layoutPages then passes that list to layout.wrapLines
 * before laying out the title and paginating. Blank content is replaced by a fixed error message
 * in both steps.
 */
package reader.chapter

import app.analytics.ReaderUtils
import model.TextRun
import text.layout.TextLayout

class ChapterTextItem(
    val position: Int,
    private val id: Int?,
    private val title: String,
    private val content: String,
    private val languageType: Int
) : ChapterBase(id ?: -1) {
    private val lines = ArrayList<TextRun>()
    private val titleLines = ArrayList<String>()
    var processedText: String = ""
        private set

    override fun layoutPages(layout: TextLayout) {
        val pageLines = layout.wrapLines(
            if (content.isBlank()) "Content is empty, please report the error to us." else content,
            lines,
            layout.config.indent
        )
        val titleLineList = layout.layoutTitle(title)
        // Clearing first means a repeated layout replaces the title lines instead of appending to
        // them.
        titleLines.clear()
        titleLineList.forEach { titleLines.add(it.text) }
        val pages = layout.paginate(titleLineList.size, pageLines)
        if (pages.isNotEmpty()) {
            val firstPage = pages[0]
        }
    }

    override fun prepareText(layout: TextLayout, breakWords: Boolean) {
        processedText = if (content.isBlank()) "Content is empty, please report the error to us." else content
        // Cleared so that a repeated prepareText replaces the runs rather than adding to them.
        lines.clear()
        if (languageType == 17) {
            lines.addAll(ReaderUtils.segmentWords(processedText))
        } else {
            // Maps the numeric language type to a code for breakWords, e.g. 7 gives "en" and both
            // 1 and 2 give "zh".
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
