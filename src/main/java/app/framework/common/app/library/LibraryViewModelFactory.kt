package app.framework.common.app.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.PurchaseDataRepository

import group.deny.english.injection.RepositoryProvider

import app.framework.common.app.payment.PaymentViewModel

/** 按 [kind] 创建 [RecommendViewModel] 或 [PaymentViewModel] 的工厂。 */
class LibraryViewModelFactory(val items: List<Any>, val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Kind 0 only builds RecommendViewModel. Every other kind only builds PaymentViewModel.
        when (kind) {
            0 -> {
                // isAssignableFrom also matches a requested supertype of RecommendViewModel.
                if (modelClass.isAssignableFrom(RecommendViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return RecommendViewModel(RepositoryProvider.getBookRepo(), items) as T
                }
                // For kind 0, an unmatched class throws here instead of reaching the default
                // create.
                throw ClassCastException("not ActionTypeSixViewModel class")
            }
            else -> {
                if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return PaymentViewModel(RepositoryProvider.purchaseRepo.value as PurchaseDataRepository, RepositoryProvider.getBenefitsRepo(), items) as T
                }
                // Other classes go to the default Factory create.
                return super.create(modelClass)
            }
        }
    }
}
