/*
 * Shows six fixed gift tiers in a three-column grid and lets the user send the selected one for a
 * book, through a RewardViewModel shared via the parent fragment. The coin balance comes from
 * userInfoSubject. It sets the commit button label and, on a tap, decides whether rewardGift is
 * called or a payment dialog is shown. Sending disables the button until rewardResult emits, which
 * turns it back on and reports successful gifts to analytics.
 */
package app.framework.common.ui.gift.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.gift.RewardListAdapter
import app.framework.common.ui.gift.RewardViewModel
import app.framework.common.ui.gift.giftwall.ItemChildClickListener
import app.framework.common.app.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.gift.RewardItem
import com.jakewharton.rxbinding3.view.clicks
import com.tibok.app.R
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import databinding.GiftRewardLayoutBinding
import resource.ResourceState
import bc.bonusCoins
import bc.coins

class RewardFragment(private val bookId: Int, private val source: String) : BaseFragment<ViewBinding>() {
    private val free: String by lazy {
        requireContext().getString(R.string.free)
    }

    private val moneyText: String by lazy {
        requireContext().getString(R.string.account_center_header_coins)
    }

    /**
     * Index into rewardItems, valid from 0 to 5; the commit handler and the result handler read it
     * at the moment they run.
     */
    var selectedIndex = DEFAULT_INDEX

    /**
     * List order is the grid order. The id is what rewardGift sends, and coins is the price
     * compared with the balance.
     */
    private val rewardItems by lazy {
        arrayListOf(
            RewardItem(
                id = 162,
                coins = 100,
                imageId = R.drawable.ic_send_gift2,
                moneyValue = "",
                moneyText = moneyText
            ),
            RewardItem(
                id = 163,
                coins = 200,
                imageId = R.drawable.ic_send_gift3,
                moneyValue = "",
                moneyText = moneyText
            ),
            RewardItem(
                id = 164,
                coins = 500,
                imageId = R.drawable.ic_send_gift4,
                moneyValue = "",
                moneyText = moneyText
            ),
            RewardItem(
                id = 165,
                coins = 1000,
                imageId = R.drawable.ic_send_gift7,
                moneyValue = "",
                moneyText = moneyText
            ),
            RewardItem(
                id = 166,
                coins = 2000,
                imageId = R.drawable.ic_send_gift5,
                moneyValue = "",
                moneyText = moneyText
            ),
            RewardItem(
                id = 193,
                coins = 5000,
                imageId = R.drawable.ic_send_gift6,
                moneyValue = "",
                moneyText = moneyText
            ),

            )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return GiftRewardLayoutBinding.bind(
            inflater.inflate(
                R.layout.gift_reward_layout,
                container,
                false
            )
        )
    }

    /**
     * Scoped to the parent fragment, so fragments under the same parent share one instance and its
     * subjects.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            RewardViewModel.ViewModelFactory(bookId)
        )[RewardViewModel::class.java]
    }

    /**
     * Stays 0 until userInfoSubject first emits, so a tap on commit before then opens the payment
     * dialog, since 0 is below the cheapest tier of 100.
     */
    private var coins = 0
    private val adapter by lazy { RewardListAdapter() }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps a recreated view from holding twelve items instead of six.
        adapter.data.clear()
        adapter.selectedIndex = selectedIndex
        adapter.addData(rewardItems)
        val mBinding = binding as GiftRewardLayoutBinding
        mBinding.rewardList.layoutManager =
            GridLayoutManager(requireContext(), 3)
        mBinding.rewardList.adapter = adapter
        adapter.setOnItemChildClickListener(ItemChildClickListener(this))
        disposables.add(mBinding.dialogRewardCommit.clicks().subscribe {
            // With a balance of 150, index 0 (100 coins) sends the gift, while index 1 (200 coins)
            // opens the payment dialog.
            if (coins >= rewardItems[selectedIndex].coins) {
                viewModel.rewardGift(
                    rewardItems[selectedIndex].id,
                    rewardItems[selectedIndex].value
                )
                // Blocks repeated sends until the result handler below turns the button back on.
                mBinding.dialogRewardCommit.isEnabled = false
            } else {
                PaymentDialogFragment.newInstance().show(childFragmentManager, "PaymentDialogFragment")
            }
        })

        disposables.add(viewModel.rewardResult.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Turned back on for every result, success or failure, so a failed send can be
                // tried again.
                mBinding.dialogRewardCommit.isEnabled = true
                if (it.state is ResourceState.Success) {
                    // Uses the first element of the result data as the gift identifier, or an
                    // empty string when data is null.
                    AnalyticsTracker.sendGift(bookId.toString(),  "${it.data?.first ?: ""}",  source,rewardItems[selectedIndex].coins)
                }
            }
            .subscribe())

        disposables.add(viewModel.userInfoSubject.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Bonus coins count toward the balance: 80 coins plus 30 bonus gives 110, enough
                // for the 100-coin tier.
                coins = it.coins + it.bonusCoins
                if (coins >= rewardItems[selectedIndex].coins) {
                    mBinding.dialogRewardCommit.text =
                        requireContext().getString(R.string.send_gift_dia)
                } else {
                    mBinding.dialogRewardCommit.text =
                        requireContext().getString(R.string.get_coins_dia)
                }
            }
            .subscribe())
    }
}
