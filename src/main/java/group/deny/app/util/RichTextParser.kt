/*
 * Turns a string with inline `<a ...>` and `<c ...>` tags into styled text in two passes. parse()
 * splits the source into a flat list of tokens, rebuilding segments from scratch on each call.
 * buildSpannable() then walks that list and appends each text token to a SpannableStringBuilder,
 * styling it when an opening tag token came just before it. parse() must run first, since
 * buildSpannable() only reads segments.
 */
package group.deny.app.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class RichTextParser(val source: String) {
    /**
     * Token types used here: 0 is plain text, 1 is an opening a-tag, and 2 is an opening c-tag
     * whose value holds a color string.
     */
    val segments = ArrayList<Token>()
    var listener: Marker? = null

    companion object {
        /**
         * Captures an optional slash, the tag letter, and everything after an optional colon up to
         * the closing bracket; for example "<c:#ff0000>" gives close "", tag "c" and value
         * "#ff0000".
         */
        val TAG_PATTERN = Regex("<(/)?\\s*([ac])\\s*:?\\s*([^><]*\\s*)>")
    }


    fun parse() {
        segments.clear()
        var matcher = TAG_PATTERN.find(source)
        var start = 0
        while (matcher != null) {
            if (matcher.range.first > start) {
                val normaText = source.substring(start, matcher.range.first)
                // Text between the previous tag and this one becomes a plain token; adjacent tags
                // add nothing here.
                segments.add(Token(0, "", normaText))
            }
            val (_, close, tag, value) = matcher.groupValues
            if (close.isEmpty() && tag == "a") {
                segments.add(Token(1, close, value.trim()))
            } else if (close.isEmpty() && tag == "c") {
                segments.add(Token(2, close, value.trim()))
            } else if (close == "/") {
            }
            start = matcher.range.last + 1
            matcher = matcher.next()
        }
        // The tail after the last tag is always added, even when empty, so a source without tags
        // yields a single plain token.
        val normaText = source.substring(start)
        segments.add(Token(0, "", normaText))
    }

    fun toSpannable(context: Context, normalTextColor: Int) = buildSpannable(context, normalTextColor)

    fun buildSpannable(
        context: Context,
        normalTextColor: Int,
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        // Holds the most recent opening tag until the next text token consumes it; a second tag
        // before any text replaces the first.
        var lastTag: Token? = null
        for (token in segments) {
            when (token.type) {
                0 -> {
                    val text = token.value
                    if (lastTag == null) {
                        ssb.append(text)
                    } else {
                        val spannableString = SpannableString(text)
                        val tag = lastTag.type
                        if (tag == 1) {
                            val colorNormal = Color.parseColor("#3900ff")
                            val colorPress = Color.parseColor("#3900ff")

                            val clickSpan = LinkClickableSpan(
                                this@RichTextParser, lastTag, normalTextColor,
                                colorNormal, colorPress
                            )
                            spannableString.setSpan(
                                clickSpan,
                                0,
                                spannableString.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                StyleSpan(Typeface.ITALIC),
                                0,
                                spannableString.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else if (tag == 2) {
                            // Color.parseColor throws IllegalArgumentException for a value it
                            // cannot read, such as an empty c-tag value.
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(lastTag.value)),
                                0,
                                spannableString.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        ssb.append(spannableString)
                        // Clearing the tag here limits each tag to the single text token after it,
                        // so in "<c:#ff0000>ab</c>cd" only "ab" is colored.
                        lastTag = null
                    }
                }

                1 -> {
                    lastTag = token
                }

                2 -> {
                    lastTag = token
                }
            }
        }
        return ssb
    }
}
