package app.framework.common.app.ranking.epoxy_models

import android.widget.FrameLayout

/**
 * The only constructor takes no arguments and passes a null Context to FrameLayout.
 */
abstract class BookRankingTitleItem protected constructor() : FrameLayout(null) {
 
}
