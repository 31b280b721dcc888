/*
 * Shows the system warning strip for a successful result with a non-empty title, storing that
 * result on the fragment as the current operation. It hides the strip on error or when data or
 * title is missing.
 */
package app.framework.common.app.mine

import android.view.View
import com.elritix.domain.model.ActOperation
import result.ApiResult
import result.ErrorState
import result.SuccessState

class SystemWarnSubscriber(private val fragment: MineFragment) :
    (ApiResult<ActOperation>) -> Unit {

    override fun invoke(result: ApiResult<ActOperation>) {
        with(fragment) {
            when (result.state) {
                is ErrorState -> binding.systemWarnView.visibility = View.GONE
                // Matched as a single object value rather than by type; states other than error
                // and success leave the view as it was.
                SuccessState -> {
                    val data = result.data
                    if (data != null && data.title.isNotEmpty()) {
                        currentActOperation = data
                        binding.systemWarnView.visibility = View.VISIBLE
                        binding.systemWarnTitle.text = data.title
                    } else {
                        binding.systemWarnView.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }
}
