/*
 * Builds the guide config for the library long-click hint and matches the drag guide except for
 * its layout. It highlights the view the shared reference holds at invoke time, with 8dp rounded
 * corners, small offsets, primary plus default constraints and a fixed margin.
 */
package app.framework.common.ui.library

import android.view.View
import display.dp
import group.deny.highlight.shape.HighlightShape
import guide.GuideConfig
import guide.GuideConstraint
import guide.GuideMargin
import kotlin.jvm.internal.Ref
import metrics.dpInt
import com.tibok.app.R

class LongClickGuideBuilder(
    private val lighterView: Ref.ObjectRef<View>
) : () -> GuideConfig {

    override fun invoke(): GuideConfig {
        return GuideConfig().apply {
            highLightView = lighterView.element
            layoutId = R.layout.layout_library_long_click_guide
            shape = HighlightShape(8f.dp, 8f.dp, 0f)
            offsetX = 2.5f.dp
            offsetY = 1.5f.dp
            val list = GuideConstraint.Primary.plus(GuideConstraint.Default)
            // Clearing first keeps the list to exactly the primary and default constraints,
            // whatever the config started with.
            constraints.clear()
            constraints.addAll(list)
            margin = GuideMargin(4.dpInt, 0, 0, 13)
        }
    }
}
