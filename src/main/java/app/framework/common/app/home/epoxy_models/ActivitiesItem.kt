package app.framework.common.app.home.epoxy_models

import android.widget.FrameLayout

// Built without a context.
abstract class ActivitiesItem protected constructor () : FrameLayout(null) {

}
