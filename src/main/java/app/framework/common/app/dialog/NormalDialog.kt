/*
 * A two-button dialog whose title, body text and button labels come from fragment arguments,
 * normally filled in by newInstance. A night_mode argument switches the dialog to darker colours.
 * The caller assigns onPositive and onNegative, and the buttons reach them through
 * DialogClickListener with 0 for negative and 1 for positive. The view binding exists only between
 * onCreateView and onDestroyView, and onResume sizes the window to a share of the screen width.
 */
package app.framework.common.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tibok.app.R
import app.ui.binding.DialogContentBinding

class NormalDialog : DialogFragment() {
    /**
     * A missing argument gives null, which leaves the layout's own text in place. A missing
     * night_mode gives false, and newInstance never sets night_mode.
     */
    private val title: String? by lazy { arguments?.getString("dia_title") }
    private val desc: String? by lazy { arguments?.getString("dia_desc") }
    private val negative: String? by lazy { arguments?.getString("dia_negative") }
    private val positive: String? by lazy { arguments?.getString("dia_positive") }
    private val isNight: Boolean by lazy { arguments?.getBoolean("night_mode") ?: false }

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and every binding!!
     * below relies on that.
     */
    var binding: DialogContentBinding? = null
    /**
     * These callbacks default to doing nothing. Because they are plain fields and not arguments, a
     * fragment recreated from its arguments starts again with these defaults.
     */
    var onPositive: () -> Unit = {}
    var onNegative: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogContentBinding.bind(
            inflater.inflate(R.layout.dialog_nomal, container, false)
        )
        val viewBinding = binding!!
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title?.apply { binding!!.titleText.text = this }
        desc?.apply { binding!!.contentText.text = this }
        negative?.apply { binding!!.negativeButton.text = this }
        positive?.apply { binding!!.positiveButton.text = this }

        // The night branch greys the title, body text and negative button, while the positive
        // button keeps its layout styling in both themes.
        if (isNight) {
            binding!!.rootView.setBackgroundResource(R.drawable.bg_dialog_rounded_night)
            binding!!.titleText.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.contentText.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.negativeButton.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.negativeButton.setBackgroundResource(R.drawable.dia_remove_bookmark_cancel_night)
        } else {
            binding!!.rootView.setBackgroundResource(R.drawable.bg_dialog_rounded_white)
            binding!!.titleText.setTextColor(resources.getColor(R.color.color_333333))
            binding!!.contentText.setTextColor(resources.getColor(R.color.color_333333))
            binding!!.negativeButton.setTextColor(resources.getColor(R.color.color_999999))
            binding!!.negativeButton.setBackgroundResource(R.drawable.dia_remove_bookmark_cancel)
        }


        // Each button runs its callback, then closes the dialog.
        binding!!.negativeButton.setOnClickListener(DialogClickListener(this, 0))
        binding!!.positiveButton.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment holds no view references after its
        // view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            // A tap outside the dialog dismisses it without running either callback.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        // For example, a screen 1080 px wide gives 1080 × 0.83 = 896.4, which truncates to 896 px.
        // The width is reapplied on every resume.
        val dialogWidth = (displayMetrics.widthPixels * 0.83).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    companion object {
        const val DEFAULT_VALUE = 0

        /** A dialog with this title and text, and these words on its cancel and confirm buttons. */
        fun newInstance(title: String, desc: String, negative: String, positive: String) = NormalDialog().apply {
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
        }
    }
}
