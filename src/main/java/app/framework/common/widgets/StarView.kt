/*
 * Abstract View subclass with a Context-only constructor; subclasses supply everything else.
 */
package app.framework.common.widgets

import android.content.Context
import android.view.View

abstract class StarView(context: Context) : View(context)
