/*
 * Raises any star count below one to one; larger counts pass through.
 */
package app.framework.common.widgets

internal object StarViewStarCountClamp : Function1<Int, Int> {
    override fun invoke(count: Int): Int {
        return if (count < 1) 1 else count
    }
}
