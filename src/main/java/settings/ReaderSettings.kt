package settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.tibok.app.R

/**
 * A reader colour theme: text colours and the page background. Themes are known by name; an
 * unknown name (or "") is the default light theme.
 */
class ReaderSettings(
    val name: String,
    @ColorInt val primaryColor: Int,
    @ColorInt val secondaryColor: Int,
    @ColorInt val backgroundColor: Int,
    private val styleId: Int
) {
    fun pageBackground(context: Context): Drawable = ColorDrawable(backgroundColor)

    /** The style the reader's payment cells are themed with. */
    fun themeId(): Int? = styleId

    companion object {
        @JvmStatic
        fun load(name: String): ReaderSettings = when (name) {
            "night" -> ReaderSettings(
                "night", Color.parseColor("#FFB8B8B8"), Color.parseColor("#FF7A7A7A"),
                Color.parseColor("#FF1E1E1E"), R.style.ReaderTheme_Night
            )
            else -> ReaderSettings(
                "", Color.parseColor("#FF333333"), Color.parseColor("#FF999999"),
                Color.parseColor("#FFFFFFFF"), R.style.ReaderTheme
            )
        }
    }
}
