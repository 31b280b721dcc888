/*
 * Shows a recharge-success dialog built from recommend.event, with a reward count and up to two
 * reward cards filled from the first two rewards. initView reads recommend, so recommend has to be
 * assigned before the view is set up. Both buttons close the dialog, and the dismissal reaches
 * onDismiss, which passes true to onDismissCallback. onStart makes the window full width, wrapped
 * in height and centred.
 */
package app.framework.common.app.payment.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import com.bumptech.glide.Glide
import com.tibok.app.R
import com.elritix.domain.model.DialogRecommend
import app.ui.binding.RechargeDialogBinding
import group.deny.app.util.RichTextParser
import image.ImageOptions
import io.reactivex.disposables.CompositeDisposable

class RechargeSuccessDialog : BaseBindingFragment<RechargeDialogBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0

    }

    var recommend: DialogRecommend? = null
    /**
     * Cleared in onDestroy, which disposes whatever has been added.
     */
    val disposables2 = CompositeDisposable()
    /**
     * Defaults to a no-op, so dismissing works even when no caller sets a callback.
     */
    var onDismissCallback: (Boolean) -> Unit = {}

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RechargeDialogBinding =
        RechargeDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_recharge_success, null, false))

    override fun initView() {

        isCancelable = true

        // With no event, the reward views keep their layout defaults and only the close buttons
        // are wired.
        val event = recommend?.event
        if (event != null) {
            binding.run {
                val data = event.rewards
                // Counts every reward, so three rewards show 3 even though only two cards are
                // filled.
                descText.text = requireContext().getString(
                    R.string.recharge_success_value,
                    data.size
                )
                // Rewards past index 1 are ignored, and the lambda's `event` is one reward and
                // hides the outer event.
                data.forEachIndexed { index, event ->
                    when (index) {
                        0 -> {
                            // The coupon days text comes only from the first reward.
                            couponText.text = requireContext().getString(
                                R.string.recharge_success_value_days,
                                event.days
                            )
                            Glide.with(requireContext())
                                .load(event.imageUrl)
                                .placeholder(R.drawable.shape_default_place_holder)
                                .error(R.drawable.shape_default_place_holder)
                                .apply(ImageOptions.defaultOptions())
                                .into(firstInclude.cover)
                            // parse() runs inside apply before buildSpannable reads the parser's
                            // result.
                            val text =
                                RichTextParser(event.firstText).apply { parse() }.buildSpannable(requireContext(), 0)
                            val text2 =
                                RichTextParser(event.secondText).apply { parse() }.buildSpannable(requireContext(), 0)
                            firstInclude.name.text = text
                            firstInclude.desc.text = text2
                            // Each card becomes visible only when its reward exists, so with one
                            // reward the second card keeps its layout visibility.
                            firstInclude.container.visibility = View.VISIBLE
                        }
                        1 -> {
                            Glide.with(requireContext())
                                .load(event.imageUrl)
                                .placeholder(R.drawable.shape_default_place_holder)
                                .error(R.drawable.shape_default_place_holder)
                                .apply(ImageOptions.defaultOptions())
                                .into(secondInclude.cover)
                            val text =
                                RichTextParser(event.firstText).apply { parse() }.buildSpannable(requireContext(), 0)
                            val text2 =
                                RichTextParser(event.secondText).apply { parse() }.buildSpannable(requireContext(), 0)
                            secondInclude.name.text = text
                            secondInclude.desc.text = text2
                            secondInclude.container.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        binding.run {
            positiveButton.setOnClickListener {
                // Both buttons close the dialog the same way, and that triggers onDismiss and the
                // callback.
                dialog?.dismiss()
                dialog?.cancel()
            }
            closeIcon.setOnClickListener {
                dialog?.dismiss()
                dialog?.cancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables2.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback always receives true, whichever way the dialog was closed.
        onDismissCallback.invoke(true)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because by then the dialog and its window exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }
}
