package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModelProvider
import factory.ViewModelFactory

/**
 * Returns a new ViewModelFactory built with the fixed argument 17 on every call.
 */
object PremiumViewModelFactoryProvider : ()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(17)
    }
}
