package app.framework.common.ui.login.email

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat

/** The emailed code's field: its text and underline colours turn red while a rejected code shows. */
class CodeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    var highlightPaintColor: Int = currentTextColor
        set(value) {
            field = value
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(value))
        }

    var textPaintColor: Int = currentTextColor
        set(value) {
            field = value
            setTextColor(value)
        }
}
