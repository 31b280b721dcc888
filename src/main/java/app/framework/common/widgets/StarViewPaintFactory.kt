/*
 * Supplies a brand-new default Paint on every invocation, never a shared one.
 */
package app.framework.common.widgets

import android.graphics.Paint

internal object StarViewPaintFactory : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint()
    }
}
