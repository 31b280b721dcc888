package app.framework.common.app.ranking.epoxy_models

import android.content.Context
import android.widget.FrameLayout

/**
 * The only constructor passes the Context it is given to FrameLayout.
 */
abstract class BookRankingTitleItem protected constructor(context: Context) : FrameLayout(context) {
 
}
