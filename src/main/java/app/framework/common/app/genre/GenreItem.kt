/*
 * Abstract FrameLayout base for genre item views, built only by subclasses.
 */
package app.framework.common.app.genre

import android.content.Context
import android.widget.FrameLayout

abstract class GenreItem protected constructor(context: Context) : FrameLayout(context)
