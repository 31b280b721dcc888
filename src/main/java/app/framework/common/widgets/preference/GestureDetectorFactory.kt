/*
 * Binds a PreferenceBubbleView to a no-argument function typed to return a GestureDetector.
 */
package app.framework.common.widgets.preference

import android.view.GestureDetector

internal class GestureDetectorFactory(private val view: PreferenceBubbleView)
    :  () -> GestureDetector {

    override fun invoke(): GestureDetector {
        throw NullPointerException()
    }

}
