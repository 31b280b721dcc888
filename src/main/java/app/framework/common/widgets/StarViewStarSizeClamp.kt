/*
 * Clamps negative star sizes to zero; other sizes return unchanged.
 */
package app.framework.common.widgets

internal object StarViewStarSizeClamp : Function1<Float, Float> {
    override fun invoke(size: Float): Float {
        return if (size < 0) 0f else size
    }
}
