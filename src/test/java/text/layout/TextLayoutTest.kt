package text.layout

import group.deny.reader.config.OptionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ReaderSettings

/** Text is measured with real fonts (the legacy shadows give every character a width of 1). */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class TextLayoutTest {
    private val text = "The morning came slowly over the hills and the lantern keeper walked down to the river.\n" +
        "She opened the door and stepped outside.\nNobody answered."

    private fun layout(width: Float, height: Float) =
        TextLayout(TextPaints(), OptionConfig.create(ReaderSettings.load(""))).apply {
            this.width = width
            this.height = height
        }

    @Test
    fun linesKeepToTheTextWidthAndParagraphs() {
        val layout = layout(400f, 2000f)
        val lines = layout.wrapLines(text, TextLayout.breakWords(text, "en", false), layout.config.indent)

        // every word is placed once, in order, and no line is wider than the text width
        assertEquals(text.replace("\n", ""), lines.joinToString("") { it.text })
        assertTrue(lines.all { it.width <= layout.contentWidth })
        assertTrue(lines.size > 3)
        // each paragraph's last line ends it, and only those
        assertEquals(listOf("river.", "outside.", "answered."), lines.filter { it.endsParagraph }.map { it.text.trim().substringAfterLast(' ') })
    }

    @Test
    fun pagesSplitWhereTheTextHeightEnds() {
        val tall = layout(400f, 5000f)
        val lines = tall.wrapLines(text, TextLayout.breakWords(text, "en", false), true)
        assertEquals(1, tall.paginate(1, lines).size)

        // a page a few lines high: the lines go over several pages, each starting at its top
        val short = layout(400f, 150f)
        val pages = short.paginate(1, short.wrapLines(text, TextLayout.breakWords(text, "en", false), true))
        assertTrue(pages.size > 1)
        assertEquals(lines.size, pages.sumOf { it.lines.size })
        assertTrue(pages.drop(1).all { it.lines.first().top == 0f })
        assertTrue(pages.all { page -> page.lines.all { it.bottom <= 150f } })
    }
}
