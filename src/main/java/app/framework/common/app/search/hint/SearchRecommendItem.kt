/*
 * Abstract FrameLayout base for recommendation item views, which only subclasses can construct.
 */
package app.framework.common.app.search.hint

import android.content.Context
import android.widget.FrameLayout

abstract class SearchRecommendItem protected constructor(context: Context) : FrameLayout(context)
