/*
 * A TextView that keeps a checked flag and adds state_checked to its drawable state while checked,
 * so state-list drawables and colors can follow it.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.TextView

class CheckableTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs),
    Checkable {

    private var checked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because mergeDrawableStates writes the checked state into
        // free space in this array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value skips refreshDrawableState.
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        // Property assignment calls setChecked, so a toggle also refreshes the drawable state.
        isChecked = !checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }
}
