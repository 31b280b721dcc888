/*
 * Gets the dialog's RecommendDialogViewModel scoped to the fragment, so repeated calls return the
 * same instance; the factory receives the recommendation's books and 0.
 */
package app.framework.common.app.library.dialog

import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.library.LibraryViewModelFactory
import app.framework.common.app.library.RecommendDialogViewModel

class RecommendViewModelProvider(private val fragment: LibraryRecommendDialog) :
    () -> RecommendDialogViewModel {
    override fun invoke(): RecommendDialogViewModel =
        ViewModelProvider(
            fragment,
            LibraryViewModelFactory(
                fragment.recommend.books,
                0
            )
        ).get(RecommendDialogViewModel::class.java)
}
