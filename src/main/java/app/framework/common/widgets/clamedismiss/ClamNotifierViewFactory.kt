/*
 * Creates a new ClamNotifierView for the held context on each call.
 */
package app.framework.common.widgets.clamedismiss

import android.content.Context

internal class ClamNotifierViewFactory(private val context: Context) :
  () -> ClamNotifierView {

  override fun invoke(): ClamNotifierView {
    return ClamNotifierView(context)
  }
}
