/*
 * Rating function object that keeps a reference to its StarView.
 */
package app.framework.common.widgets

internal class StarViewRatingFunction(private val view: StarView) : Function1<Double, Double> {
    override fun invoke(rating: Double): Double {
        throw NullPointerException()
    }
}
