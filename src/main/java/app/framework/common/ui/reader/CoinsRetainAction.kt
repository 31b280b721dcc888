/*
 * Runs when the payment dialog confirms. It updates the retain view model's availability from the
 * purchase flag and reads its retain info. If an offer with a product exists, it opens a
 * RetainDialog with formatted prices and the offer texts in the fragment's child fragment manager.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.payment.dialog.RetainDialog

internal class CoinsRetainAction(
    private val fragment: ReaderFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isPurchased: Boolean): Unit {
        with(fragment) {
            val info = retainViewModelLazy.apply {
                // A false flag forces retainAvailable to false; a true flag leaves the existing
                // value unchanged.
                retainAvailable = isPurchased && retainAvailable
            }.takeRetainInfo() ?: return
            val product = info.product ?: return
            // Prices are divided by 100 before formatting, so 499 becomes 4.99 in the product's
            // currency.
            val price = formatPrice(product.price / 100.0F, product.currency)
            val originalPrice = formatPrice(product.originalPrice / 100.0F, product.currency)
            RetainDialog.newInstance(
                product.id.toString(),
                product.coins.toString(),
                product.sku,
                price,
                originalPrice,
                product.title,
                info.headline,
                info.subtitle,
                product.badge,
                product.bonus.toString()
            ).apply {
                // The confirm listener is given this dialog and the product so it can act on them.
                onConfirm = RetainConfirmListener(fragment, this, product)
            }.show(childFragmentManager, "retainDialog")
        }
    }
}
