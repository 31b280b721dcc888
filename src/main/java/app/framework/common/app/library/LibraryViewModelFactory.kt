/*
 * Builds one of two view models from the given items, taking repositories from RepositoryProvider.
 * The items list is cast unchecked: to List<Book> for kind 0, otherwise to List<String>. A wrong
 * element type therefore only fails later, when elements are read.
 */
package app.framework.common.app.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

import app.framework.common.app.payment.PaymentViewModel2
import app.model2.Book

/** 按 [kind] 创建 [RecommendDialogViewModel] 或 [PaymentViewModel2] 的工厂。 */
class LibraryViewModelFactory(val items: List<Any>, val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Kind 0 only builds RecommendDialogViewModel. Every other kind only builds PaymentViewModel2.
        when (kind) {
            0 -> {
                // isAssignableFrom also matches a requested supertype of RecommendDialogViewModel.
                if (modelClass.isAssignableFrom(RecommendDialogViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return RecommendDialogViewModel(RepositoryProvider.getBookRepo(), items as List<Book>) as T
                }
                // For kind 0, any other requested class throws at once instead of reaching the
                // default factory.
                throw ClassCastException("not ActionTypeSixViewModel class")
            }
            else -> {
                if (modelClass.isAssignableFrom(PaymentViewModel2::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return PaymentViewModel2(RepositoryProvider.getPurchaseRepo(), RepositoryProvider.getBenefitsRepo(), items as List<String>) as T
                }
                // Other classes go to the Factory interface's default create, which this class
                // does not override.
                return super.create(modelClass)
            }
        }
    }
}
