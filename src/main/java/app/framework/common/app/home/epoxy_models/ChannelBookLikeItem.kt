/*
 * Abstract FrameLayout base for channel book-like views, constructible only from subclasses.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.widget.FrameLayout

abstract class ChannelBookLikeItem protected constructor(context: Context) : FrameLayout(context)
