/*
 * Shows the privacy agreement text with a tappable link to the privacy policy page, and removes
 * itself from the parent's back stack on confirm, cancel or back. onAttach registers a back
 * callback bound to this fragment's lifecycle. onCreateView inflates and holds the binding, which
 * onDestroyView releases. onViewCreated turns an HTML string resource into clickable spans and
 * wires the buttons. The screen name and title are reported to analytics through
 * ScreenAutoTracker.
 */
package app.framework.common.ui.splash

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.main.MainViewModel

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R

import config.AppInfo

import databinding.PrivacyAgreementBinding

import group.deny.app.util.HtmlLinkText

import org.json.JSONObject

import router.Router

/**
 * 隐私协议
 *
 */
class PrivacyAgreementFragment : Fragment(), ScreenAutoTracker {
    /**
     * Non-null only between onCreateView and onDestroyView, and dereferenced with !! only inside
     * that window.
     */
    private var binding: PrivacyAgreementBinding? = null

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity; creating it needs the fragment to be attached.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.ViewModelFactory()
        ).get(MainViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activity = requireActivity()
        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed; while active it takes the back
        // press ahead of the activity's default handling.
        activity.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The qualified this refers to the fragment, not the callback object.
                    this@PrivacyAgreementFragment.parentFragmentManager.popBackStack()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            PrivacyAgreementBinding.bind(
                inflater.inflate(
                    R.layout.dialog_privacy_agreement,
                    container,
                    false
                )
            )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string resource holds HTML, which is parsed before it is converted into spans below.
        val htmlPrivacyPolicy = HtmlLinkText(
            requireContext().resources.getString(R.string.splash_privacy_desc)
        )
        htmlPrivacyPolicy.parse()
        htmlPrivacyPolicy.onLinkClickListener = object : HtmlLinkText.OnLinkClickListener {
            override fun onLinkClick(url: String) {
                // Any link in the text opens AppInfo.PRIVACY_POLICY through Router; the url
                // parameter is not used.
                Router().open(requireContext(), AppInfo.PRIVACY_POLICY)
            }
        }
        // LinkMovementMethod is what makes the link spans respond to taps.
        binding!!.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.privacyText.text = htmlPrivacyPolicy.toSpannable(requireContext(), 0)

        with(binding!!) {
            // Confirm and cancel behave the same way: each simply pops the back stack.
            confirmButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
            cancelButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun getScreenUrl(): String {
        // Screen name reported to the analytics SDK for automatic page tracking.
        return "privacy_agreement"
    }

    override fun getTrackProperties(): JSONObject {
        // The backslash escapes the dollar sign, so the key is literally "$title".
        return JSONObject().put("\$title", "privacy_agreement")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
