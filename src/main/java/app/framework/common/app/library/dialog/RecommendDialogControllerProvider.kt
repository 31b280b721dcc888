/*
 * Creates a RecommendDialogController wired to the dialog: clicks go to an ExclusiveClickListener
 * built from the fragment and 4, and both visibility callbacks are passed to timer methods of the
 * fragment's saViewModel with the label "popup".
 */
package app.framework.common.app.library.dialog

import app.framework.common.app.exclusive.ExclusiveClickListener

class RecommendDialogControllerProvider(private val fragment: LibraryRecommendDialog) :
    () -> RecommendDialogController {
    override fun invoke(): RecommendDialogController =
        RecommendDialogController().apply {
            setOnEpoxyItemClickedListener(ExclusiveClickListener(fragment, 4))
            setOnBookItemVisibleChangeListener { full, sensorData ->
                fragment.saViewModel.value.startOrCancelBookShowTimer(full, "popup", sensorData)
            }
            // The position here is always 0, because the controller sends nothing else.
            setOnBookItemFullVisibleChangeListener { recommendId, full, position ->
                fragment.saViewModel.value.startRecommendShowTimer(
                    recommendId,
                    "popup",
                    position,
                    full
                )
            }
        }
}
