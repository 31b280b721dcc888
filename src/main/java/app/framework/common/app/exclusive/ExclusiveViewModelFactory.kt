/*
 * Builds the view model chosen by variant and passes argument as its string parameter. Variant 0
 * gives ExclusiveViewModel with the store and search repositories, 1 gives GenreMoreViewModel, 2
 * gives ChannelRecommendViewModel with the store repository, and any other value gives
 * HomeMoreViewModel with the recommend repository. Each branch throws IllegalArgumentException
 * when the requested class can't hold that type.
 */
package app.framework.common.app.exclusive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.genre.more.GenreMoreViewModel
import app.framework.common.app.home.channel.ChannelRecommendViewModel
import app.framework.common.app.home.more.HomeMoreViewModel
import group.deny.english.injection.RepositoryProvider

class ExclusiveViewModelFactory(private val argument: String, private val variant: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (variant) {
        0 -> {
            if (modelClass.isAssignableFrom(ExclusiveViewModel::class.java)) {
                // Construction runs the view model's init, which starts the first home-data
                // request without the cache.
                ExclusiveViewModel(
                    RepositoryProvider.getStoreRepo(),
                    argument,
                    RepositoryProvider.getSearchRepo()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        1 -> {
            if (modelClass.isAssignableFrom(GenreMoreViewModel::class.java)) {
                GenreMoreViewModel(argument) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        2 -> {
            if (modelClass.isAssignableFrom(ChannelRecommendViewModel::class.java)) {
                ChannelRecommendViewModel(argument, RepositoryProvider.getStoreRepo()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        else -> {
            // Negative values and values above 2 also land here; for example, variant 5 yields
            // HomeMoreViewModel.
            if (modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
                HomeMoreViewModel(RepositoryProvider.getRecommendRepo(), argument) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
