package webscript

import android.util.Base64

/**
 * Chapter text as the API sends it with a recommendation (RecommendRepository.getEndPageBooks): the
 * content field carries the chapter's UTF-8 text in Base64, which the server stand-in writes.
 */
object WebScripts {
    @JvmStatic
    fun getContentBytes(bookId: Int, chapterId: Int, content: String): ByteArray =
        Base64.decode(content, Base64.DEFAULT)

    /** The decoded text is the chapter's text as shown. */
    @JvmStatic
    fun decodeContent(text: String): String = text
}
