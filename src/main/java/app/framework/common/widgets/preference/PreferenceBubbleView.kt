/*
 * Declares an abstract base View for preference bubbles with the standard context-and-attributes
 * constructor, and suppresses the clickable-view accessibility lint.
 */
package app.framework.common.widgets.preference

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

@SuppressLint("ClickableViewAccessibility")
abstract class PreferenceBubbleView(context: Context, attrs: AttributeSet?) : View(context, attrs)
