package app.framework.common.app.home.epoxy_models

import android.widget.FrameLayout

/**
 * The protected constructor means only subclasses can create it.
 */
abstract class StreamerItem protected constructor() : FrameLayout(null)
