/*
 * Gets the SensorsAnalyticsViewModel scoped to the dialog fragment through ViewModelFactory(9);
 * calls within that fragment's lifetime share one instance.
 */
package app.framework.common.app.library.dialog

import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.home.SensorsAnalyticsViewModel
import factory.ViewModelFactory

class SaViewModelProvider(private val fragment: LibraryRecommendDialog) :
    () -> SensorsAnalyticsViewModel {
    override fun invoke(): SensorsAnalyticsViewModel =
        ViewModelProvider(
            fragment,
            ViewModelFactory(9)
        ).get(SensorsAnalyticsViewModel::class.java)
}
