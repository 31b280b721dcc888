package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

/**
 * Abstract FrameLayout with a protected, Context-only constructor; adds no members.
 */
abstract class TopTagsNewItem protected constructor(context: Context) : FrameLayout(context) {

}
