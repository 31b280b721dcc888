package app.framework.common.app.library.dialog

import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.home.ExposureTimerViewModel
import d1.ViewModelFactory

class SaViewModelProvider(private val fragment: LibraryRecommendDialog) :
    () -> ExposureTimerViewModel {
    /**
     * Scoped to the fragment, so get returns the existing exposure timer view model after the
     * first call.
     */
    override fun invoke(): ExposureTimerViewModel =
        ViewModelProvider(
            fragment,
            ViewModelFactory(9)
        ).get(ExposureTimerViewModel::class.java)
}
