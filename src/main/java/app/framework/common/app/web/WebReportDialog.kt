/*
 * Shows a dialog for reporting a problem with a web page. The user types up to 500 characters and
 * can attach a screenshot read from the photo_file argument, and the report is submitted with the
 * web_url argument through ReportWebViewViewModel. Rx streams wire each view to its action and are
 * added to disposables. The view model's subject answers with a toast and closes the dialog on
 * success.
 */
package app.framework.common.app.web

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tibok.app.R
import app.ui.binding.ReportErrorBinding
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import factory.ViewModelFactory
import result.ErrorState
import result.SuccessState
import java.io.File

class WebReportDialog : BaseBindingFragment<ReportErrorBinding>() {

    /**
     * Missing arguments become empty strings.
     */
    private val webUrl by lazy { arguments?.getString("web_url") ?: "" }
    private val photoFilePath by lazy { arguments?.getString("photo_file") ?: "" }

    private val mViewModel by lazy { ViewModelProvider(this, ViewModelFactory(29)).get(ReportWebViewViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        val metrics = requireContext().resources.displayMetrics
        // Width is 83% of the screen, so a 1080 px wide screen gives 896 px, and the height
        // follows the content.
        dialog?.window?.setLayout((metrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        val textMaxLength = 500
        // Edit
        binding!!.reportErrorEditInput.afterTextChangeEvents()
            .doOnNext {
                // length counter, highlighted once there is input
                val length = it.editable?.length ?: 0
                val format = String.format("%s/${textMaxLength}", length)
                val spannable = SpannableStringBuilder(format)
                if (length > 0) {
                    // For 12 characters the text is "12/500", and lastIndex is 6 minus 4, giving
                    // 2, so only "12" is colored.
                    val lastIndex = format.length - (textMaxLength.toString().length + 1)
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
                        0, lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                binding.reportErrorEditCount.text = spannable
            }
            .filter { it.editable?.length ?: 0 > textMaxLength }
            .doOnNext {
                // Text past 500 characters is deleted from the editable, which fires a new event
                // that redraws the counter at 500.
                it.editable?.delete(textMaxLength, it.editable?.length ?: 0)
            }
            .subscribe()
            .apply { disposables.add(this) }

        // Screenshot
        Glide.with(binding!!.webReportScreenshot).load(photoFilePath).into(binding!!.webReportScreenshot)

        // The checkbox only shows or hides the preview; whether the screenshot is sent is decided
        // at submit time.
        binding!!.webReportErrorCb.clicks()
            .subscribe { binding!!.webReportScreenshot.isVisible = binding!!.webReportErrorCb.isChecked }
            .apply { disposables.add(this) }

        // Close
        binding!!.reportClose.clicks()
            .subscribe { dismiss() }
            .apply { disposables.add(this) }

        // Submit
        binding!!.submit.clicks()
            .subscribe {
                val content = binding!!.reportErrorEditInput.text.toString().trim()
                if (binding!!.webReportErrorCb.isChecked) {
                    // A blank path sends no file even when the box is checked.
                    val screenshotFile = if (photoFilePath.isBlank()) null else File(photoFilePath)
                    mViewModel.reportChapterIssues(content, webUrl, screenshotFile)
                } else {
                    mViewModel.reportChapterIssues(content, webUrl, null)
                }
            }.apply { disposables.add(this) }

        // Upload result
        mViewModel.subject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { (state, response) ->
                AppUtils.showToast(requireContext(), response?.msg ?: (state as? ErrorState)?.desc)
                // The toast shows the response msg, falling back to the error description. Only
                // SuccessState closes the dialog, so an error leaves the typed text in place for
                // another try.
                if (state == SuccessState) {
                    dismiss()
                }
            }.apply { disposables.add(this) }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportErrorBinding {
        return ReportErrorBinding.bind(inflater.inflate(R.layout.dialog_web_report_error, container, false))
    }
}
