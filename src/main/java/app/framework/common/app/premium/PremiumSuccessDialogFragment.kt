/*
 * Shows the purchase-success dialog and wires its two clicks: the space view dismisses the dialog,
 * and the pay button opens the main screen.
 */
package app.framework.common.app.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import com.tibok.app.R
import app.ui.binding.PremiumSuccessPayBinding

class PremiumSuccessDialogFragment : BaseBindingFragment<PremiumSuccessPayBinding>() {

    override fun onResume() {
        super.onResume()
        // Sizes the window on every resume to 75% of the screen width, so a 1080 px screen gives
        // 810 px, while the height wraps the content.
        val width = (0.75 * requireContext().resources.displayMetrics.widthPixels).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        binding.spaceView.setOnClickListener(PremiumClickListener2(this, 0))
        binding.premiumSuccessPayButton.setOnClickListener(PremiumClickListener2(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PremiumSuccessPayBinding = PremiumSuccessPayBinding.bind(inflater.inflate(R.layout.premium_success_pay_dialog, container, false))
}
