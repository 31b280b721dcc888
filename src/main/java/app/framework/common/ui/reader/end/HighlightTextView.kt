package app.framework.common.ui.reader.end

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** The text of a recommended book's chapter, broken into lines by the rules of its language (lang). */
class HighlightTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /** A language tag ("en", "zh"...); an empty one keeps the device's. */
    var lang: String = ""
        set(value) {
            field = value
            textLocale = if (value.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(value)
        }
}
