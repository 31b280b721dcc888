/*
 * Clamps negative margins to zero; zero and positive margins return unchanged.
 */
package app.framework.common.widgets

internal object StarViewStarMargeClamp : Function1<Float, Float> {
    override fun invoke(margin: Float): Float {
        return if (margin < 0) 0f else margin
    }
}
