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
import com.google.android.material.internal.l_2
import com.tibok.app.R
import group.deny.app.util.dp
import group.deny.app.util.toast
import group.deny.english.injection.RepositoryProvider
import app.model2.BatchSubscribeInfo
import pop.PopGravity
import pop.PopTips
import tips.PopInfoBuilder
import app.ui.binding.BulkUnlockBinding

class BatchSubscribeFragment : BaseBindingFragment<BulkUnlockBinding>() {
    companion object {
        val defaultFlag = 0
    }

    /**
     * Lazy, so the factory reads bookId, chapterId and subscribeType on first use, after onAttach
     * has filled them. Touching it earlier would build the view model with zeros.
     */
    val mViewModel by lazy {
        val factory = SubscribeViewModelFactory(bookId, chapterId, subscribeType)
        ViewModelProvider(this, factory).get(SubscribeViewModel::class.java)
    }

    private var bookId = 0
    private var chapterId = 0
    private var subscribeType = 0
    private var bookName = ""
    private var detailInfo: BatchSubscribeInfo? = null 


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
        // Missing arguments leave the ids and type at 0 and the name empty.
        arguments?.run {
            bookId = getInt("book_id")
            bookName = getString("book_name", "")
            chapterId = getInt("chapter_id")
            subscribeType = getInt("type")
        }
    }

    /**
     * Window setup waits for onStart, when the dialog window exists. The transparent background
     * lets the layout's own shape show at full width along the bottom.
     */
    override fun onStart() {
        super.onStart()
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
            bookName.text = this@BatchSubscribeFragment.bookName
            subscribeDiscountImg.visibility = View.GONE

            next10.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 10)
            }
            next50.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 50)
            }
            next100.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterNext(this@BatchSubscribeFragment, it, 100)
            }
            nextAll.setOnClickListener {
                selectOption(it)
                mViewModel.goChapterAll(this@BatchSubscribeFragment, it)
            }
            dedicatedTips.setOnClickListener { showDedicatedTips() }

            button.setOnClickListener { mViewModel.doUnlockBulk(this@BatchSubscribeFragment) }

            disposables.addAll(
                mViewModel.subscriptionSubject.hide().observeOn(pc.c_2.a()).doOnNext {
                    bindDetailInfo(it)
                }.subscribe(),

                mViewModel.catalogSubject.hide().observeOn(pc.c_2.a()).doOnNext {
                    val isEmpty = it.isNotEmpty()

                    binding.nextAll.isEnabled = isEmpty
                    binding.next100.isEnabled = it.size >= 100
                    binding.next50.isEnabled = it.size >= 50
                    binding.next10.isEnabled = it.size >= 10
                    binding.nextAll.text =
                        requireContext().getString(R.string.bulk_unlock_next_all, it.size)

                    // Once the catalog arrives, one option is picked automatically: ten chapters
                    // when at least ten exist, otherwise all of them. With 7 chapters only "all"
                    // is enabled and clicked. With none, nothing is picked, the spinner hides and
                    // a toast explains.
                    if (it.size >= 10) {
                        binding.next10.callOnClick()
                    } else if (!it.isEmpty()) {
                        binding.nextAll.callOnClick()
                    } else {
                        loading.visibility = View.GONE
                        toast(requireContext(), getString(R.string.bulk_unlock_empty_chapters))
                    }
                }.subscribe(),

                mViewModel.availableIdsSubject.hide().observeOn(pc.c_2.a()).doOnNext {
                    // Any emission closes the sheet, whatever ids it carries.
                    loading.visibility = View.GONE
                    dismiss()
                }.subscribe(),

                mViewModel.observedCountSubject.hide().observeOn(pc.c_2.a()).doOnNext {
                    // On failure the sheet stays open so the user can pick again.
                    val errMsg = io.reactivex.exceptions.c_2.h(requireContext(), it.second, it.first)
                    toast(requireContext(), errMsg)
                    loading.visibility = View.GONE
                }.subscribe(),

                RepositoryProvider.getUserRepo().observeUser().observeOn(pc.c_2.a()).subscribe { user ->
                    detailInfo?.let {
                        bindDetailInfo(it)
                    }

                    binding.balance.text = getString(R.string.subscribe_balance_hint, "${user.coin}", "${user.premium}")
                }

            )

        }
    }

    private fun bindDetailInfo(detail: BatchSubscribeInfo) {
        detailInfo = detail

        binding.loading.visibility = View.GONE

        binding.realCount.text = getString(R.string.bulk_unlock_real_count, detail.count)
        binding.button.isEnabled = true

        val dedicatedPremium = detail.dedicatedPremium
        // The dedicated-premium row appears only for a positive amount.
        binding.subscribeDedicatedContainer.visibility =
            if (dedicatedPremium > 0) View.VISIBLE else View.GONE
        if (dedicatedPremium > 0) {
            binding.dedicatedAvailable.text =
                context?.getString(R.string.subscribe_dedicated_available, "${detail.dedicatedPremium}")
        }
        // With no store info, the button keeps its previous label. In both branches the button
        // stays enabled; only its label differs. For example, 30 coins, 10 premium and 5 dedicated
        // make 45, which is below a price of 50, so it reads "get coins".
        RepositoryProvider.getStoreInfo()?.let {cInfo ->
            val price = detail.discountPrice
            // Coins, premium and dedicated premium together must cover the discounted price
            if (cInfo.coin + cInfo.premium + dedicatedPremium >= price) {
                binding.button.text = getString(R.string.subscribe_button_unlock)
            } else {
                binding.button.isEnabled = true
                binding.button.text = getString(R.string.subscribe_button_get_coins)
            }
        }

        // When no discount applies, only one plain price is shown. Otherwise the discounted price
        // is shown next to the struck-through original.
        if (detail.price != detail.discountPrice) {
            binding.subscribeDiscountGroup.visibility = View.VISIBLE
            binding.subscribeNoDiscountPrice.visibility = View.GONE
            binding.discount.text = detail.discountText
            binding.discountPrice.text =
                getString(R.string.subscribe_price_hint, detail.discountPrice)
            binding.subscribePrice.text =
                getString(R.string.subscribe_price_hint, detail.price)
            binding.subscribePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.subscribeDiscountGroup.visibility = View.GONE
            binding.subscribeNoDiscountPrice.visibility = View.VISIBLE
            binding.subscribeNoDiscountPrice.text =
                getString(R.string.subscribe_price_hint, detail.price)
        }
    }

    // Leaves only the given chapter count option checked
    fun selectOption(view: View) {
        // The options act as one radio group: the tapped view ends up checked and the rest
        // unchecked.
        arrayOf(binding.next10, binding.next50, binding.next100, binding.nextAll).forEach {
            it.isChecked = it == view
        }
    }

    private fun showDedicatedTips() {
        PopTips.show(this) {
            val builder = PopInfoBuilder(24, 0)
            builder.popInfo.anchorId = R.id.subscribe_dedicated_tips
            builder.popInfo.layoutId = R.layout.pop_dedicate_premium_tips_top
            builder.gravity(PopGravity.top())
            // Offsets are given in dp and converted to whole pixels for the popup.
            val offsetX = 2.dp.toInt()
            val offsetY = (-14).dp.toInt()
            builder.offset(l_2(0, offsetY, offsetX, 3, 0))
            builder.popInfo
        }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // setCanceledOnTouchOutside(true) also switches a platform Dialog back to cancelable,
            // so this order leaves it cancelable.
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initView() {}

    override fun onCancel(dialog: DialogInterface) {

    }

}
