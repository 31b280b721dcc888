/*
 * Shows a new rating dialog on the fragment's manager under tag RatingDialog.
 */
package app.framework.common.app.mine

class MineFragmentRating(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        RatingDialog().show(fragment.requireFragmentManager(), "RatingDialog")
    }
}
