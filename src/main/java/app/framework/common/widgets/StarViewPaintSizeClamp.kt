/*
 * Raises sizes below one to 1f; values of one or more return unchanged.
 */
package app.framework.common.widgets

internal object StarViewPaintSizeClamp : Function1<Float, Float> {
    override fun invoke(size: Float): Float {
        return if (size < 1) 1f else size
    }
}
