/*
 * Shows a bottom-anchored dialog where the user writes an issue report about a passage passed in
 * under the "text" argument. onCreateDialog builds the dialog, and onStart stretches its window to
 * full width at the bottom of the screen. onViewCreated shows the passage and wires up the close
 * button, the send button and a watcher on the report field. Sending sets a RESULT_OK result on
 * the host activity carrying DEFAULT_INDEX and the typed content, then finishes the activity and
 * dismisses the dialog.
 */
package app.framework.common.app.reader

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.framework.common.BaseBindingFragment
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tibok.app.R
import app.ui.binding.ReportIssueBinding

/**
 * 章节报错弹出框
 *
 * @constructor 创建[IssueReportDialog]
 */
class IssueReportDialog : BaseBindingFragment<ReportIssueBinding>() {

    private val _text by lazy {
        // With no "text" argument, the passage shown is empty.
        arguments?.getString("text") ?: ""
    }

    init {
        mapOf(
            R.id.report_issue_type_1 to 1,
            R.id.report_issue_type_2 to 7,
            R.id.report_issue_type_3 to 8,
            R.id.report_issue_type_4 to 9,
            R.id.report_issue_type_5 to 6,
            R.id.report_issue_type_6 to 10,
        )
    }


    override fun onStart() {
        super.onStart()
        // The window is resized here, once the dialog from onCreateDialog exists.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reportSelection.text = _text
        binding.reportButton.setOnClickListener(::reportButtonPressed)
        binding.reportClose.setOnClickListener {
            dismiss()
        }
        // On every edit, the send button is enabled only while the field has text. The counter
        // shows the length, in the accent colour when there is text and in grey when there is
        // none. Text longer than 500 characters is then cut back: pasting up to 520 deletes
        // characters 500 to 519 and resets the counter to "500".
        binding.reportContent.afterTextChangeEvents().doOnNext {
            binding.reportButton.isEnabled = !it.editable.isNullOrEmpty()
            binding.editCount.text = "${it.editable?.length ?: 0}"
            binding.editCount.setTextColor(
                if (!it.editable.isNullOrEmpty()) ContextCompat.getColor(requireContext(), R.color.colorAccent) else Color.parseColor(
                    "#B0B0B0"
                )
            )
        }.filter {
            (it.editable?.length ?: 0) > 500
        }.doOnNext {
            binding.editCount.text = "500"
            it.editable?.let { editable -> editable.delete(500, editable.length) }
        }.subscribe()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ReportIssueBinding {
        return ReportIssueBinding.bind(
            inflater.inflate(R.layout.issue_report_frag, container, false)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle).apply {
            // The back key does not cancel the dialog, but a touch outside it still dismisses it.
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initView() {
    }

    private fun reportButtonPressed(@Suppress("UNUSED_PARAMETER") v: View) {
        val content = binding.reportContent.text.toString()
        // Empty content sets no result and leaves the dialog open.
        if (content.isEmpty()) return
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra(Constants.INTENT_INDEX, DEFAULT_INDEX)
                .putExtra(Constants.INTENT_CONTENT, content)
        )
        // The activity finishes with the result already set, and the dialog is dismissed after
        // that.
        activity?.finish()
        dismiss()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
