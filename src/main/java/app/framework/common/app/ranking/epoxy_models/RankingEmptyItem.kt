/*
 * A plain text view Epoxy uses as a model view, filling the width and as tall as its text.
 */
package app.framework.common.app.ranking.epoxy_models

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelView
import com.tibok.app.R

/** The row a ranking without books shows. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RankingEmptyItem(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        // 48dp of top and bottom padding in pixels: on a density 2 screen, 96 pixels each.
        val padding = (48 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setText(R.string.there_is_nothing)
    }
}
