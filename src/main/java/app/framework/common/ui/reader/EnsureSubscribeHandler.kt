/*
 * Fills the subscribe dialog from its chapter subscribe info and the user's balances, and does
 * nothing while that info is null. It first picks the whole-book or per-chapter unlock layout. It
 * then decides whether the balances cover the price or a recharge path is shown. The unlock
 * button's tag is set to true when the price is affordable and there is no recharge product, and
 * to false when the button becomes a get-coins action.
 */
package app.framework.common.ui.reader

import android.view.View
import android.widget.LinearLayout
import com.tibok.app.R
import model.UserInfo
import util.dp

internal class EnsureSubscribeHandler(val dialog: SubscribeDialog) : Function1<UserInfo, Unit> {
    override fun invoke(userInfo: UserInfo) {
        dialog.chapterSubscribeInfo?.let { info ->
            dialog.mBinding.subscribeBookName.text = info.bookName
            dialog.mBinding.subscribeChapterName.text = info.chapterName
            val dedicatedAvailable = info.dedicatedAvailable
            // The dedicated row is shown only for a positive count; zero or negative hides it.
            dialog.mBinding.subscribeDedicatedContainer.visibility = if (dedicatedAvailable > 0) View.VISIBLE else View.GONE
            if (dedicatedAvailable > 0) {
                // Needs the dialog to still have a context here, or the !! throws.
                dialog.mBinding.subscribeDedicatedText.text = dialog.context!!.getString(R.string.subscribe_dedicated_available, dedicatedAvailable.toString())
            }
            dialog.mBinding.subscribeCoinCount.text = userInfo.coins.toString()
            dialog.mBinding.subscribeBonusCount.text = userInfo.bonusCoins.toString()
            dialog.mBinding.subscribeDedicatedCount.text = dedicatedAvailable.toString()
            // The cast requires the unlock button's parent to be a LinearLayout. The margins set
            // below change these params in place.
            val params = dialog.mBinding.subscribeButtonUnlock.layoutParams as LinearLayout.LayoutParams
            // Type 4 unlocks the whole book, so per-chapter options are hidden
            if (info.subscribeType == 4) {
                dialog.mBinding.subscribeAutoUnlock.visibility = View.GONE
                dialog.mBinding.subscribeButtonUnlockBulk.visibility = View.GONE
                dialog.mBinding.subscribeButtonUnlock.setText(R.string.subscribe_button_unlock_book)
                params.setMargins(48.dp, 0, 48.dp, 50.dp)
            } else {
                dialog.mBinding.subscribeAutoUnlock.visibility = View.VISIBLE
                dialog.mBinding.subscribeButtonUnlockBulk.visibility = View.VISIBLE
                dialog.mBinding.subscribeButtonUnlock.setText(R.string.subscribe_button_unlock_chapter)
                params.setMargins(48.dp, 0, 48.dp, 0.dp)
            }
            val price = info.price
            dialog.mBinding.subscribeTotalPrice.text = price.toString()
            // All three balances count toward the price. For example, 10 coins, 5 bonus and 2
            // dedicated cover a price of 17 but not 18.
            if (userInfo.bonusCoins + userInfo.coins + dedicatedAvailable >= price) {
                dialog.mBinding.subscribeRechargeGroup.visibility = View.GONE
                dialog.mBinding.subscribeActionGroup.visibility = View.VISIBLE
                // With a recharge product present, the tag is left at whatever value it already
                // had.
                if (dialog.rechargeProduct == null) {
                    dialog.mBinding.subscribeButtonUnlock.tag = true
                }
            } else {
                // A shortfall with a product shows the recharge offer. For example, coins 100 with
                // bonus "20" reads "GET 100+20", and a blank bonus gives just "GET 100".
                dialog.rechargeProduct?.let { productInfo ->
                    dialog.mBinding.subscribeRechargeGroup.visibility = View.VISIBLE
                    dialog.mBinding.subscribeActionGroup.visibility = View.GONE
                    dialog.mBinding.subscribeRechargeButton.text = "GET ${productInfo.product.coins}${if (productInfo.product.bonus.isNotBlank()) "+" + productInfo.product.bonus else ""}"
                    dialog.mBinding.subscribeRechargePrice.text = productInfo.priceInfo?.price
                }

                // With no product to offer, the action group stays visible but shrinks to a single
                // get-coins button with the whole-book bottom margin.
                if (dialog.rechargeProduct == null) {
                    dialog.mBinding.subscribeRechargeGroup.visibility = View.GONE
                    dialog.mBinding.subscribeActionGroup.visibility = View.VISIBLE
                    dialog.mBinding.subscribeAutoUnlock.visibility = View.GONE
                    dialog.mBinding.subscribeButtonUnlockBulk.visibility = View.GONE
                    params.setMargins(48.dp, 0, 48.dp, 50.dp)
                    dialog.mBinding.subscribeButtonUnlock.setText(R.string.subscribe_button_get_coins)
                    dialog.mBinding.subscribeButtonUnlock.tag = false
                }
            }
        }
    }
}
