/*
 * Shows a fixed-size dialog that cannot be cancelled, titled from the "dialog_title" argument. The
 * confirm button dismisses it.
 */
package app.framework.common.ui.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tibok.app.R
import app.ui.binding.DialogVipDailyRewardsSuccessfulBinding

open class VipDailyRewardSuccessfulDialog : DialogFragment() {

    /**
     * Read once, on first access. A missing argument bundle or key leaves the title empty.
     */
    private val tips: String by lazy { arguments?.getString("dialog_title") ?: "" }

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses in onViewCreated rely
     * on that order.
     */
    private var binding: DialogVipDailyRewardsSuccessfulBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogVipDailyRewardsSuccessfulBinding.bind(layoutInflater.inflate(R.layout.dialog_vip_daily_rewards_successful, null, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width is 70% of the screen and height is 89% of that width. For example, a
        // 1080-pixel-wide screen gives 756 by 672 pixels after truncation.
        val width = resources.displayMetrics.widthPixels * 0.7f
        val height = 0.89f * width
        dialog?.window?.setLayout(width.toInt(), height.toInt())
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        binding!!.title.text = tips
        binding!!.confirm.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        // Back presses and outside taps cannot close it, so the confirm button is the way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
