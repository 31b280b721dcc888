/*
 * A dialog fragment collects a text report about a web page, with an optional screenshot, and
 * hands it to ReportWebViewViewModel. The page URL and screenshot path come from fragment
 * arguments, read lazily on first use. ensureViewAndClicks wires the input, checkbox, close and
 * submit streams into the shared disposables. The view model's issueSubject then decides the
 * outcome: success dismisses the dialog, and any other state shows a message. onResume resizes the
 * window to a share of the screen width each time the fragment resumes.
 */
package app.framework.common.ui.web

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.t_2
import androidx.activity.u_2
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingDialogFragment
import com.bumptech.glide.load.engine.j_2
import com.tibok.app.R
import databinding.DialogWebReportErrorBinding
import imageloader.ImageLoader
import java.io.File
import kotlin.reflect.p_2
import resource.ResourceState
import schedulers.AppSchedulers
import textevents.TextChangeEventObservable

class WebReportDialog : BaseBindingDialogFragment<DialogWebReportErrorBinding>() {


    private val webUrl: String by lazy {
        // A missing argument becomes an empty string rather than null.
        arguments?.getString("web_url") ?: ""
    }

    private val photoFilePath: String by lazy {
        arguments?.getString("photo_file") ?: ""
    }

    /**
     * The view model is built by its own factory and scoped to this fragment, so it survives for
     * as long as the fragment does.
     */
    private val mViewModel: ReportWebViewViewModel by lazy {
        ViewModelProvider(this, ReportWebViewViewModel.ReportViewModelFactory()).get(
            ReportWebViewViewModel::class.java
        )
    }

    override fun ensureViewAndClicks() {
        // Shows the "count/500" counter and cuts the input back to 500 characters
        disposables.add(TextChangeEventObservable(mBinding.reportErrorEditInput).doOnNext {
            val length = it.editable?.length ?: 0
            // The counter is built from the current length: 12 characters gives "12/500".
            val s = String.format("%s/500", length)
            val builder = SpannableStringBuilder(s)
            if (length > 0) {
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
                    0, s.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            mBinding.reportErrorCount.text = builder
        }.filter {
            val length = it.editable?.length ?: 0
            // Only events past the limit reach the trimming step below.
            length > 500
        }.doOnNext {
            // Removes everything from index 500 onward, so pasting enough to reach 530 characters
            // drops the last 30.
            it.editable?.let { editable -> editable.delete(500, editable.length) }
        }.subscribe())

        ImageLoader.with(mBinding.webReportScreenshot).load(photoFilePath).C().j(j_2.a)
            .into(mBinding.webReportScreenshot)


        disposables.add(t_2.p(mBinding.webReportErrorCb)
            .subscribe {
                // The screenshot preview simply mirrors the checkbox's checked state on every
                // emission.
                mBinding.webReportScreenshot.isVisible = mBinding.webReportErrorCb.isChecked
            })

        disposables.add(t_2.p(mBinding.reportClose).subscribe {
            dismiss()
        })
        disposables.add(t_2.p(mBinding.submit).subscribe {
            val content = mBinding.reportErrorEditInput.text.toString().trim()
            val isScreenShot = mBinding.webReportErrorCb.isChecked
            // If the box is checked but the path is blank, a null file is sent, exactly as when
            // the box is unchecked.
            if (isScreenShot) {
                mViewModel.reportChapterIssues(content, webUrl, if (photoFilePath.isBlank()) null else File(photoFilePath))
            } else {
                mViewModel.reportChapterIssues(content, webUrl, null)
            }
        })

        val issueSubject = mViewModel.issueSubject
        disposables.add(u_2.e(issueSubject, issueSubject)
            .observeOn(AppSchedulers.mainThread())
            .doOnNext {
                val state = it.state
                val msg = it.data
                if (state == ResourceState.Success) {
                    dismiss()
                } else if (msg != null && !msg.message.isNullOrEmpty()) {
                    p_2.m(requireContext(), msg.message)
                } else {
                    p_2.m(requireContext(), getString(R.string.error_hint_text_common))
                }
            }
            .subscribe())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWebReportErrorBinding = DialogWebReportErrorBinding.bind(
        inflater.inflate(
            R.layout.dialog_web_report_error,
            container,
            false
        )
    )

    companion object {}

    override fun onResume() {
        super.onResume()
        val widthPixels = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.run {
            // The width is 83% of the screen, so 1080 px gives 896 px after truncation; the height
            // wraps the content.
            setLayout((widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
