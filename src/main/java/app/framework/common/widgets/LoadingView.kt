/*
 * Shows a LoadingDrawable tinted with the accent color as its background. The drawable starts at
 * construction and is then started or stopped as visibility changes, so it only animates while
 * visible.
 */
package app.framework.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tibok.app.R
import loading.LoadingDrawable

class LoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val spinner: LoadingDrawable

    init {
        val color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))

        spinner = LoadingDrawable(color)
        background = spinner
        spinner.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // The visibility reported is that of changedView, which can be this view or an ancestor.
        // The running checks avoid restarting or stopping twice.
        if (visibility == VISIBLE) {
            if (!spinner.running) {
                spinner.start()
            }
        } else {
            if (spinner.running) {
                spinner.stop()
            }
        }
    }
}
