/*
 * Handles GenreFragment clicks by action code: one code finishes the activity with its exit
 * transition, the others show loading before asking the view model for the genre list; both then
 * report the click to analytics.
 */
package app.framework.common.app.genre

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GenreClickListener(
    val fragment: GenreFragment,
    val clickAction: Int
) : android.view.View.OnClickListener {
    // 0 closes the screen, any other value reloads the genre list
    override fun onClick(view: android.view.View?) {
        when (clickAction) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }

            else -> {
                fragment.mStateHelper.showLoading()
                fragment.viewModel.requestGenreList()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
