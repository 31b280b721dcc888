/*
 * Shows a bottom-anchored dialog that lets the user share either a text link or an image URL
 * through the system chooser, using values taken from the fragment arguments. The "title", "des",
 * "img_url" and "link" arguments are read lazily the first time they are used. onCreateView
 * inflates the layout and keeps the binding, onViewCreated wires the three buttons, and onStart
 * sizes and places the window. Sharing a link leaves the dialog open, while sharing an image
 * closes it once the chooser has started. Errors from starting the chooser are caught and printed.
 */
package app.framework.common.ui.share

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.tibok.app.R

import databinding.ShareDialogBinding

class ShareDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, so it must already hold the inflated
     * layout when the buttons are wired.
     */
    private var binding: ShareDialogBinding? = null

    /**
     * Built on first access with requireContext(), so that first access has to happen while the
     * fragment is attached.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Falls back to an empty subject when the key is missing or there is no arguments bundle at
     * all.
     */
    private val title: String by lazy { arguments?.getString("title") ?: "" }

    /**
     * Nullable: shareLink treats null and empty alike and sends only the link in that case.
     */
    private val desc: String? by lazy { arguments?.getString("des") }
    private val imgUrl: String? by lazy { arguments?.getString("img_url") }
    private val link: String by lazy { arguments?.getString("link") ?: "" }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it can be stretched to full width here, with its
        // height wrapping the content and the window pinned to the bottom edge.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        // Dismisses the loading dialog before the view is torn down.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already run at this point, so the binding is set.
        with(binding!!) {
            shareLinkButton.setOnClickListener { shareLink() }
            shareImageButton.setOnClickListener { shareImage() }
            cancelButton.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShareDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_share_layout,
                container,
                false
            )
        )
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment flag and the dialog's own flags are set. Back presses and taps outside
        // the dialog therefore do not close it; only the cancel button or an image share does.
        isCancelable = false
        return Dialog(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun shareLink() {
        activity?.let {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                // For example, desc "Great read" and link "L" give "Great read\n\nL", while an
                // empty desc gives just "L".
                shareIntent.putExtra(Intent.EXTRA_TEXT, if (desc.isNullOrEmpty()) link else "$desc\n\n$link")
                // Started from the host activity, and the dialog stays open afterwards.
                it.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        it.getString(R.string.rating_dialog_rate_share_label)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun shareImage() {
        activity?.let {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, imgUrl)
                // Started through the fragment itself. The dialog then closes with state loss
                // allowed, so dismissing does not throw if the state has already been saved.
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        it.getString(R.string.share)
                    )
                )
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
