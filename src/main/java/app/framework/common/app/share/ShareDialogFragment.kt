/*
 * Bottom share sheet whose inputs come from the arguments Bundle written by newInstance and read
 * lazily under the same keys. onCreateView inflates the layout and keeps the binding,
 * onViewCreated then wires each button to a ShareClickListener with its action code, and onStart
 * stretches the window to full width pinned to the bottom. The loading dialog is shared with
 * ShareClickListener and ShareImageTarget, and it is dismissed in onDestroyView. The remaining
 * lifecycle overrides forward visibility changes to the analytics helper.
 */
package app.framework.common.app.share

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ShareDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tibok.app.R

class ShareDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and dereferenced with a non-null assertion in onViewCreated, which the
     * framework calls afterwards.
     */
    var binding: ShareDialogBinding? = null

    /**
     * Built on first access, which needs the fragment attached because of requireContext.
     */
    val loadingDialog by lazy {
        ShareLoadingDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    /**
     * Title and link fall back to an empty string when the arguments or the key are missing, while
     * description and imageUrl stay nullable for ShareClickListener to check; each value is read
     * once per instance.
     */
    val title by lazy { arguments?.getString("title") ?: "" }
    val description by lazy { arguments?.getString("des") }
    val imageUrl by lazy { arguments?.getString("img_url") }
    val link by lazy { arguments?.getString("link") ?: "" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ShareDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_share_layout,
                container,
                false
            )
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // If the loading dialog was never used, reading it here creates it first, and this still
        // needs an attached context.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // There is no window to size when no dialog exists.
        if (dialog == null) {
            return
        }
        // Full width and content height, with bottom gravity, make the dialog sit as a sheet at
        // the bottom of the screen.
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(v : View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Codes 0, 1 and 2 select the Facebook, system chooser and cancel branches; 2 falls into
        // the listener's else branch.
        binding!!.shareFacebook.setOnClickListener(ShareClickListener(this, 0))
        binding!!.shareOthers.setOnClickListener(ShareClickListener(this, 1))
        binding!!.cancelButton.setOnClickListener(ShareClickListener(this, 2))
        FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState)
    }

    /**
     * Uses the same fullscreen theme as the loading dialog, and it can be dismissed by back press
     * or by touching outside.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
        ).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * Matches the action code given to the shareFacebook button; the other two buttons pass
         * literals.
         */
        const val ZERO_CODE = 0

        /** A share sheet for the app's share info (image, link, title, text). */
        @JvmStatic
        fun newInstance(imageUrl: String?, link: String?, title: String?, description: String?) =
            ShareDialogFragment().apply {
                // These keys must match the lazy getters, with "des" for the description and
                // "img_url" for the image; a null title or link is stored as null and later read
                // back as an empty string.
                arguments = Bundle().apply {
                    putString("img_url", imageUrl)
                    putString("link", link)
                    putString("title", title)
                    putString("des", description)
                }
            }
    }
}
