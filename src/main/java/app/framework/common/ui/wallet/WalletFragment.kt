/*
 * Shows the signed-in user's balance, vouchers and unlocks, and opens the payment, payment log,
 * premium and subscription record screens from taps. Each tap stream is throttled to one event per
 * 300 ms. The three list entries and the top-up button open their screen only inside requireLogin.
 * Every subscription is added to disposables. User data comes from the view model's
 * userInfoSubject, and each onResume emits into balanceAction.
 */
package app.framework.common.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import group.deny.english.injection.RepositoryProvider
import app.framework.common.app.payment.PayActivity
import app.framework.common.app.payment.log.PaymentLogActivity
import app.framework.common.app.premium.PremiumActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import databinding.FragmentWalletLayoutBinding
import group.deny.highlight.HighlightImpl
import highlight.Component
import highlight.Constraint
import highlight.Offset
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks
import model.User
import model.balance
import model.unlocks
import model.vouchers
import org.json.JSONObject
import util.ViewExtra
import java.util.concurrent.TimeUnit

class WalletFragment : BaseFragment<FragmentWalletLayoutBinding>(), ScreenAutoTracker {

   companion object {
      const val initialTab = 0
   }
   
   /**
    * Built lazily, so the ViewModelProvider lookup happens on first access; the provider is scoped
    * to this fragment and uses WalletViewModel.Factory to create the instance.
    */
   val viewModel: WalletViewModel by lazy { ViewModelProvider(this, WalletViewModel.Factory()).get(WalletViewModel::class.java) }
   
   override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentWalletLayoutBinding =
      FragmentWalletLayoutBinding.inflate(inflater, parent, false)
   override fun getScreenUrl() = "wallet"
   
   /**
    * The backslash escapes the dollar sign, so the key is the literal text $title rather than a
    * string template.
    */
   override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "wallet")
   
   // enableHighlight and interceptBackPressed are internal members of the highlight module
   @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      mBinding!!.toolbar.setNavigationOnClickListener {
         activity?.onBackPressed()
      }
      // clicks() turns view clicks into an observable; repeated clicks within 300 ms are ignored
      val balanceTipDisposable = mBinding!!.ivWalletHelp.clicks()
         .throttleFirst(300L, TimeUnit.MILLISECONDS)
         .subscribe {
            // A new HighlightImpl is made for each accepted tap; the step is added only if it is
            // not showing, but the mask settings and show() run in both cases.
            val highlight = HighlightImpl(this@WalletFragment)
            if (!highlight.isShowing) {
               highlight.steps.add(listOf(Component().apply {
                  anchor = mBinding!!.ivWalletHelp
                  layoutId = R.layout.pop_wallet_balance_tips_top
                  constraints.clear()
                  // The tip layout is placed against the help icon by combining the Bottom and
                  // Right constraints.
                  constraints.addAll(Constraint.Bottom + Constraint.Right)
                  // Only the first two offset values go through dpToPx; the last two are passed as
                  // given.
                  offset = Offset(ViewExtra.dpToPx(-5), ViewExtra.dpToPx(-7), 0, 9)
               }))
            }
            val mask = highlight.mask
            // Turns off the mask's highlight and lets the mask intercept back presses while the
            // tip is shown.
            mask.enableHighlight = false
            mask.interceptBackPressed = true
            highlight.show()
         }
      // Keeping each subscription in disposables lets it be disposed together with the fragment's
      // other subscriptions.
      disposables.add(
         balanceTipDisposable
      )
      val btnTopUpDisposable = mBinding!!.btnTopUp.clicks()
         .throttleFirst(300L, TimeUnit.MILLISECONDS)
         .subscribe {
            requireLogin {
               // The source argument records that the payment screen was opened from the wallet.
               PayActivity.createIntent(requireContext(), source = "wallet").let {
                  startActivity(it)
               }
            }
         }

      disposables.add(
         btnTopUpDisposable
      )
      val topupHistoryDisposable = mBinding!!.llTopupHistory.clicks()
         .throttleFirst(300L, TimeUnit.MILLISECONDS)
         .subscribe {
            requireLogin {
               val context = requireContext()
               context.startActivity(Intent(context, PaymentLogActivity::class.java))
            }
         }
      disposables.add(
         topupHistoryDisposable
      )
      val vouchersHistoryDisposable = mBinding!!.llVouchersHistory.clicks()
         .throttleFirst(300L, TimeUnit.MILLISECONDS)
         .subscribe {
            requireLogin {
               val context = requireContext()
               context.startActivity(Intent(context, PremiumActivity::class.java))
            }
         }
      disposables.add(
         vouchersHistoryDisposable
      )
      val myUnlockdisposable = mBinding!!.llMyUnlock.clicks()
         .throttleFirst(300L, TimeUnit.MILLISECONDS)
         .subscribe {
            requireLogin {
               val context = requireContext()
               context.startActivity(Intent(context, SubscribeRecordActivity::class.java))
            }
         }
      disposables.add(
         myUnlockdisposable
      )
      val userInfoSubject = viewModel.userInfoSubject
      // hide() exposes the subject only as an Observable, so this subscriber cannot push values
      // into it. observeOn moves delivery to the main thread because setUpUser writes to views.
      val updateUserDisposable = userInfoSubject.hide()
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe {
            setUpUser(it)
         }
      disposables.add(
         updateUserDisposable
      )
   }
   
   private fun setUpUser(userInfo: User) {
      // The text views are only written when getStoreCount() is above zero; otherwise they keep
      // their previous text.
      if (RepositoryProvider.getStoreCount() > 0) {
         mBinding!!.tvBalance.text = userInfo.balance.toString()
         mBinding!!.tvVouchers.text = userInfo.vouchers.toString()
         mBinding!!.tvUnlocks.text = userInfo.unlocks.toString()
      }
   }

   override fun onResume() {
      super.onResume()
      // Each resume emits one event; the value 1 itself is not read in this fragment.
      viewModel.balanceAction.onNext(1)
   }
}
