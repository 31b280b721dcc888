/*
 * Handles two taps on the discount screen, chosen by kind: 0 closes the activity with its exit
 * transition, and any other value reloads the first page and shows the loading state.
 */
package app.framework.common.app.home.discount

import android.view.View
import androidx.core.app.ActivityCompat
import group.deny.app.widgets.StatusLayout

class DiscountClickListener(
    val fragment: DiscountFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> ActivityCompat.finishAfterTransition(fragment.requireActivity())
            else -> {
                fragment.viewModel.value.requestDiscountList()
                fragment.binding.statusLayout.showState(StatusLayout.State.LOADING, false)
            }
        }
    }

}
