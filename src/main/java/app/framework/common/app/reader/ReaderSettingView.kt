/*
 * An abstract frame layout for reader setting panels, which only subclasses can construct.
 */
package app.framework.common.app.reader

import android.content.Context
import android.widget.FrameLayout

abstract class ReaderSettingView protected constructor(context: Context) : FrameLayout(context)
