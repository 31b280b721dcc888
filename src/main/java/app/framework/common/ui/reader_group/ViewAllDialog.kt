package app.framework.common.ui.reader_group

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import com.tibok.app.R
import app.ui.binding.CheckinRulesBinding

/**
 * Shows a description, taken from the "desc" argument, in a dialog three quarters of the screen
 * wide, with a close button wired to WelvaNoClickListener.
 */
class ViewAllDialog : BaseBindingFragment<CheckinRulesBinding>() {

    /**
     * Missing arguments or a missing "desc" key give an empty string. The value is read once, on
     * first use.
     */
    private val description by lazy {
        arguments?.getString("desc") ?: ""
    }

    override fun onStart() {
        super.onStart()
        val ctx = requireContext()
        val displayMetrics = ctx.resources.displayMetrics

        // For example, a 1080 px wide screen gives an 810 px wide dialog. Nothing happens when
        // there is no dialog or window.
        dialog?.window?.setLayout(
            (displayMetrics.widthPixels * 0.75).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.desc.text = description
        binding.checkinRulesClose.setOnClickListener(WelvaNoClickListener(this, 4))
    }


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CheckinRulesBinding {
        val layoutId = R.layout.desc_view_all_dialog
        // attachToRoot is false, so the parent is used only for layout parameters.
        val view = inflater.inflate(layoutId, parent, false)
        return CheckinRulesBinding.bind(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val theme = R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
        // The dialog uses a fullscreen loading theme. Its width is set again in onStart.
        return Dialog(ctx, theme)
    }
}
