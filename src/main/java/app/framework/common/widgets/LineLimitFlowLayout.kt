package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import elritix.io.component.widget.FlowLayout

/** A FlowLayout that shows one row: children that do not fit on it are left out. */
class LineLimitFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
    override val maxRows: Int = 1
}
