/*
 * Abstract FrameLayout base whose constructor only subclasses can call.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

abstract class StreamerItem protected constructor(context: Context) : FrameLayout(context)
