package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

// Built with the context its subclass is given.
abstract class BookLikeItem protected constructor(context: Context) : FrameLayout(context) {

}
