/*
 * Handles a products result for WelvaNoFragment. On success it reveals the content view and copies
 * the sku list, page title and selected product onto the fragment. If the fragment's isSubscribed
 * flag is set, it also issues one chapter request through the reader view model. Any other status
 * is ignored.
 */
package app.framework.common.ui.reader_group

import app.framework.common.app.premium.ProductsResult
import state.SuccessState

internal class ProductListHandler(private val fragment: WelvaNoFragment) : (ProductsResult) -> Unit {
    override fun invoke(result: ProductsResult) {
        when(result.status) {
            SuccessState -> {
                val stateHelper = fragment.mStateHelper
                stateHelper.showContent()
                fragment.pendingSkus = result.skus
                fragment.pageTitle = result.title
                fragment.curProduct = result.selectedProduct
                // The flag is cleared before the request, so later success results do not request
                // the chapter again.
                if (fragment.isSubscribed) {
                    fragment.isSubscribed = false
                    val count = fragment.pendingCount
                    val viewModel = fragment.viewModel
                    val disposable = BookReaderViewModel.requestChapter(viewModel, count,  true, 0, 1).subscribe()
                    val disposables = viewModel.disposables
                    // The subscription is kept with the view model's other disposables instead of
                    // being dropped.
                    disposables.add(disposable)
                }
            }
            else -> {}
        }
    }
}
