/*
 * Shows a text passed in the fragment arguments inside a dialog window with a close button.
 * onCreateDialog supplies a themed Dialog, and createBinding inflates desc_view_all_dialog as
 * CheckinRulesBinding. onViewCreated fills in the text and wires the close button to dismiss, and
 * onStart sets the window size.
 */
package app.framework.common.ui.reader_group.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment
import app.ui.binding.CheckinRulesBinding
import com.tibok.app.R

class ViewAllDialog : BaseBindingFragment<CheckinRulesBinding>() {

    /**
     * Read once, on first access. A missing arguments bundle or a missing "desc" key gives an
     * empty string.
     */
    private val desc: String by lazy {
        arguments?.getString("desc") ?: ""
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onStart() {
        super.onStart()
        val metrics = requireContext().resources.displayMetrics
        dialog?.window?.run {
            val width = metrics.widthPixels
            // The width is 75% of the screen width, so a 1080 px screen gives 810. The height
            // follows the content.
            setLayout((width * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.desc.text = desc

        binding.checkinRulesClose.setOnClickListener { dismiss() }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckinRulesBinding =
        CheckinRulesBinding.bind(
            inflater.inflate(R.layout.desc_view_all_dialog, container, false)
        )

    override fun initView() {

    }
}
