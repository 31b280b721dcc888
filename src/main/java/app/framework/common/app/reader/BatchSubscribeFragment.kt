/*
 * Shows a bottom-aligned dialog for unlocking several chapters of a book at once. Arguments read
 * in onAttach feed a lazily built SubscribeViewModel, so the view model must not be touched before
 * then. The option buttons and the unlock button call into the view model, which answers through
 * subjects observed on the main thread. The catalog list enables options and picks a default,
 * subscription details fill in the prices and button label, available ids close the dialog, and
 * error pairs become toasts. User updates re-apply the last details and refresh the balance line.
 */
package app.framework.common.app.reader

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment
import com.tibok.app.R
import group.deny.app.util.dp
import group.deny.app.util.toast
import group.deny.english.injection.RepositoryProvider
import app.model2.BatchSubscribeInfo
import pop.PopGravity
import pop.PopTips
import tips.PopInfoBuilder
import app.ui.binding.BulkUnlockBinding
import errors.ErrorMessages
import highlight.MarginOffset
import io.reactivex.android.schedulers.AndroidSchedulers

class BatchSubscribeFragment : BaseBindingFragment<BulkUnlockBinding>() {
    companion object {
        val defaultFlag = 0
    }

    /**
     * Built on first access with the ids and type held at that moment. Reading it before onAttach
     * has run would pass the initial zeros to the factory.
     */
    val mViewModel by lazy {
        val factory = SubscribeViewModelFactory(bookId, chapterId, subscribeType)
        ViewModelProvider(this, factory).get(SubscribeViewModel::class.java)
    }

    var bookId = 0
    private var chapterId = 0
    private var subscribeType = 0
    private var bookName = ""
    /**
     * Holds the last details bound by bindDetailInfo. The user stream binds it again so that the
     * affordability check runs again when balances change.
     */
    var detailInfo: BatchSubscribeInfo? = null 


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BulkUnlockBinding {
        return BulkUnlockBinding
            .bind(inflater.inflate(R.layout.unlock_bulk_frag, container, false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing bundle leaves every field at its initial value, and getInt returns 0 for a
        // missing key.
        arguments?.run {
            bookId = getInt("book_id")
            bookName = getString("book_name", "")
            chapterId = getInt("chapter_id")
            subscribeType = getInt("type")
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists. Full width, content height, a
        // transparent background and bottom gravity pin the layout to the bottom of the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            bulkUnlockBookName.text = this@BatchSubscribeFragment.bookName
            subscribeDiscountImg.visibility = View.GONE

            // Each option first marks itself checked, then asks the view model to price the next
            // 10 chapters. The 50 and 100 options follow the same pattern.
            bulkUnlockNext10.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 10)
            }
            bulkUnlockNext50.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 50)
            }
            bulkUnlockNext100.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 100)
            }
            bulkUnlockNextAll.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterAll(this@BatchSubscribeFragment, it)
            }
            subscribeDedicatedTips.setOnClickListener { showDedicatedTips() }

            bulkUnlockButton.setOnClickListener { mViewModel.doUnlockBulk(this@BatchSubscribeFragment) }

            disposables.addAll(
                mViewModel.subscriptionSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    bindDetailInfo(it)
                }.subscribe(),

                mViewModel.catalogSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    // True when the list has any chapters. It gates only the all option.
                    val isEmpty = it.isNotEmpty()

                    binding.bulkUnlockNextAll.isEnabled = isEmpty
                    binding.bulkUnlockNext100.isEnabled = it.size >= 100
                    binding.bulkUnlockNext50.isEnabled = it.size >= 50
                    binding.bulkUnlockNext10.isEnabled = it.size >= 10
                    binding.bulkUnlockNextAll.text =
                        requireContext().getString(R.string.bulk_unlock_next_all, it.size)

                    // Picks a default. With 60 chapters, the 10, 50 and all options are enabled,
                    // 100 is not, and 10 is clicked. With 7, only all is enabled and clicked. With
                    // none, loading stops and a toast says there is nothing to unlock.
                    if (it.size >= 10) {
                        binding.bulkUnlockNext10.callOnClick()
                    } else if (!it.isEmpty()) {
                        binding.bulkUnlockNextAll.callOnClick()
                    } else {
                        bulkUnlockLoading.visibility = View.GONE
                        toast(requireContext(), getString(R.string.bulk_unlock_empty_chapters))
                    }
                }.subscribe(),

                mViewModel.availableIdsSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    bulkUnlockLoading.visibility = View.GONE
                    // Any emission of available ids is taken as a finished unlock and closes the
                    // dialog.
                    dismiss()
                }.subscribe(),

                mViewModel.observedCountSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    // Failures only stop the loading indicator and show a toast, so the dialog
                    // stays open for another try.
                    val errMsg = ErrorMessages.getErrorMessage(requireContext(), it.second, it.first)
                    toast(requireContext(), errMsg)
                    bulkUnlockLoading.visibility = View.GONE
                }.subscribe(),

                RepositoryProvider.getUserRepo().rxUser().observeOn(AndroidSchedulers.mainThread()).subscribe { user ->
                    detailInfo?.let {
                        bindDetailInfo(it)
                    }

                    // The balance line shows the user's coin and premium amounts from this
                    // emission.
                    binding.bulkUnlockBalance.text = getString(R.string.subscribe_balance_hint, "${user.coin}", "${user.premium}")
                }

            )

        }
    }

    private fun bindDetailInfo(detail: BatchSubscribeInfo) {
        // Cached so that later user updates can run this binding again.
        detailInfo = detail

        binding.bulkUnlockLoading.visibility = View.GONE

        binding.bulkUnlockRealCount.text = getString(R.string.bulk_unlock_real_count, detail.count)
        // Enabled whether or not the balance covers the price. Only the label switches between
        // unlocking and getting coins.
        binding.bulkUnlockButton.isEnabled = true

        val dedicatedPremium = detail.dedicatedPremium
        binding.subscribeDedicatedContainer.visibility =
            if (dedicatedPremium > 0) View.VISIBLE else View.GONE
        if (dedicatedPremium > 0) {
            binding.subscribeDedicatedAvailable.text =
                context?.getString(R.string.subscribe_dedicated_available, "${detail.dedicatedPremium}")
        }
        // When the store info is null, the button keeps its current label. Example: 30 coins, 10
        // premium and 5 dedicated premium make 45, which is below a price of 50, so the button
        // offers coins.
        RepositoryProvider.getStoreInfo()?.let {cInfo ->
            val price = detail.discountPrice
            // Coins, premium and dedicated premium together must cover the discounted price
            if (cInfo.coin + cInfo.premium + dedicatedPremium >= price) {
                binding.bulkUnlockButton.text = getString(R.string.subscribe_button_unlock)
            } else {
                binding.bulkUnlockButton.isEnabled = true
                binding.bulkUnlockButton.text = getString(R.string.subscribe_button_get_coins)
            }
        }

        // When the discounted price differs, both prices are shown, with the original struck
        // through. When the prices are equal, a single plain price is shown.
        if (detail.price != detail.discountPrice) {
            binding.subscribeDiscountGroup.visibility = View.VISIBLE
            binding.subscribeNoDiscountPrice.visibility = View.GONE
            binding.subscribeDiscount.text = detail.discountText
            binding.subscribeDiscountPrice.text =
                getString(R.string.subscribe_price_hint, detail.discountPrice)
            binding.subscribePrice.text =
                getString(R.string.subscribe_price_hint, detail.price)
            // Adds the strike-through bit while keeping the paint's other flags.
            binding.subscribePrice.paint.flags = binding.subscribePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.subscribeDiscountGroup.visibility = View.GONE
            binding.subscribeNoDiscountPrice.visibility = View.VISIBLE
            binding.subscribeNoDiscountPrice.text =
                getString(R.string.subscribe_price_hint, detail.price)
        }
    }

    // Leaves only the given chapter count option checked
    fun selectOption(view: View) {
        arrayOf(binding.bulkUnlockNext10, binding.bulkUnlockNext50, binding.bulkUnlockNext100, binding.bulkUnlockNextAll).forEach {
            // Views are compared by reference, so a view outside these four leaves all of them
            // unchecked.
            it.isChecked = it == view
        }
    }

    fun showDedicatedTips() {
        // The lambda's last expression, popInfo, is its result: a tip placed above the dedicated
        // tips anchor, with offsets given in dp and converted to whole pixels.
        PopTips.show(this) {
            val builder = PopInfoBuilder()
            builder.popInfo.anchorId = R.id.subscribe_dedicated_tips
            builder.popInfo.layoutId = R.layout.pop_dedicate_premium_tips_top
            builder.gravity(PopGravity.top())
            val offsetX = 2.dp.toInt()
            val offsetY = (-14).dp.toInt()
            builder.offset(MarginOffset(0, offsetY, offsetX, 3))
            builder.popInfo
        }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog hosts the binding's layout, and onStart then sizes and places its window.
        return Dialog(requireContext()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initView() {}

    override fun onCancel(dialog: DialogInterface) {

    }

}
