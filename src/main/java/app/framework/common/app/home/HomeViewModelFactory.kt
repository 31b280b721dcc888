/*
 * Builds a HomeViewModel for a ViewModelProvider, passing tabPosition as its rankingId together
 * with the store and search repositories from RepositoryProvider; a request for any other class
 * throws IllegalArgumentException.
 */
package app.framework.common.app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

class HomeViewModelFactory(private val tabPosition: Int, channelId: Long) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Because isAssignableFrom is used, a request for HomeViewModel or for one of its
            // supertypes, such as ViewModel, is answered with a HomeViewModel.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(
                    RepositoryProvider.getStoreRepo(),
                    tabPosition,
                    RepositoryProvider.getSearchRepo(),
                )
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
