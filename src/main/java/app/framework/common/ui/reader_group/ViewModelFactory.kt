/*
 * Factory for ViewModelProvider that builds a new view model on each create call, with the class
 * chosen by the type given at construction.
 */
package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.app.analytics.ExposureViewModel

class ViewModelFactory(private val type:Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Type 0 builds only WelvaNoViewModel and any other type builds only
        // ExposureViewModel. Other classes throw IllegalArgumentException.
        return when(type){
            0 ->{
                // isAssignableFrom accepts WelvaNoViewModel itself or any supertype, such as
                // ViewModel, so a request for a subclass of it throws.
                if (modelClass.isAssignableFrom(WelvaNoViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return WelvaNoViewModel() as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else ->{
                // The same check applies to ExposureViewModel.
                if (modelClass.isAssignableFrom(ExposureViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return ExposureViewModel() as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }

    }
}
