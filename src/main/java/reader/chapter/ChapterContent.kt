package reader.chapter

import com.elritix.domain.model.ChapterDetail
import model.BookPage
import model.TextRun
import text.layout.TextLayout

/**
 * A loaded chapter's text, laid out into [pages] by [h]. [segments] are the title's lines;
 * [isRefresh] marks the chapter opened first (the book's header rows go before it); [targetPage]
 * and [targetOffset] are where reading resumes.
 */
class ChapterContent(
    detail: ChapterDetail,
    val bookTitle: String,
    private val language: String,
    val isRefresh: Boolean
) : ChapterBase(detail.id, detail.prevChapter?.id ?: -1, detail.nextChapter?.id ?: -1, detail) {
    val chapterTitle: String = detail.title
    val content: String = detail.content.ifBlank { "Content is empty, please report the error to us." }
    private val words = ArrayList<TextRun>()
    val pages = ArrayList<BookPage>()
    val segments = ArrayList<String>()
    var targetPage = 0
    var targetOffset = 0

    override fun prepareText(layout: TextLayout, breakWords: Boolean) {
        words.clear()
        words.addAll(TextLayout.breakWords(content, language, breakWords))
    }

    override fun layoutPages(layout: TextLayout) {
        if (words.isEmpty()) prepareText(layout, false)
        val titleLines = layout.layoutTitle(chapterTitle)
        segments.clear()
        titleLines.forEach { segments.add(it.text) }
        val lines = layout.wrapLines(content, words, layout.config.indent)
        pages.clear()
        pages.addAll(layout.paginate(titleLines.size, lines))
    }
}
