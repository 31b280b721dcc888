/*
 * Builds a view model chosen by an integer type code and passes the same integer argument to each
 * constructor. Type 0 gives FeedBackDetailViewModel and type 3 gives NotificationViewModel, both
 * with the user repository. Types 1 and 2 give DiscountViewModel and SubRecommendViewModel with
 * the store repository. For codes 0 to 3, asking for a class that does not match the code throws
 * IllegalArgumentException.
 */
package app.framework.common.app.feedback.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.home.discount.DiscountViewModel
import app.framework.common.app.home.recommend.SubRecommendViewModel
import app.framework.common.app.message.NotificationViewModel
import app.framework.common.app.reader.dialog.EndViewModel
import group.deny.english.injection.RepositoryProvider

class FeedBackDetailViewModelFactory(private val argument: Int, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (type) {
        0 -> {
            if (modelClass.isAssignableFrom(FeedBackDetailViewModel::class.java)) {
                FeedBackDetailViewModel(RepositoryProvider.getUserRepo(), argument) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        1 -> {
            if (modelClass.isAssignableFrom(DiscountViewModel::class.java)) {
                DiscountViewModel(argument, RepositoryProvider.getStoreRepo()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        2 -> {
            if (modelClass.isAssignableFrom(SubRecommendViewModel::class.java)) {
                SubRecommendViewModel(argument, RepositoryProvider.getStoreRepo()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        3 -> {
            if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
                NotificationViewModel(RepositoryProvider.getUserRepo(), argument) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
        else -> {
            // Any code outside 0 to 3 builds EndViewModel without checking modelClass, so the
            // caller must request that class.
            EndViewModel(argument, RepositoryProvider.getRecommendRepo()) as T
        }
    }
}
