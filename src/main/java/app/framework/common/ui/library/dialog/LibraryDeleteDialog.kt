/*
 * Confirm dialog for deleting library items that shows a caller-supplied message and reports the
 * choice through onDelete: true for the delete button and false for cancel, while the close button
 * dismisses without calling it. The message comes from show's second argument, so it is in place
 * before the view is created and read.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingDialogFragment
import com.tibok.app.R
import r1.DialogLibraryDeleteBinding

class LibraryDeleteDialog : BaseBindingDialogFragment() {

	var onDelete: (Boolean) -> Unit = {}

	private val binding: DialogLibraryDeleteBinding
		get() = mBinding!! as DialogLibraryDeleteBinding

	// The passed tag is used as the dialog's message; the fragment itself is always shown under a fixed tag
	override fun show(manager: FragmentManager, message: String?) {
		this.message = message
		super.show(manager, "welfare_dialog")
	}

	/**
	 * No-op, so this dialog does not release its binding itself.
	 */
	override fun clearBinding() = Unit

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): ViewBinding {
		return DialogLibraryDeleteBinding.bind(
			inflater.inflate(
				R.layout.dialog_library_delete,
				container,
				false
			)
		)
	}

	/**
	 * Written by show and copied into messageText in onViewCreated; a later change does not update
	 * a view already shown.
	 */
	var message: String? = ""

	override fun onResume() {
		super.onResume()
		val metrics: DisplayMetrics = requireContext().getResources().getDisplayMetrics()
		// Width is 83% of the screen, truncated: a 1080-pixel-wide display gives 896 pixels.
		dialog?.window?.setLayout((metrics.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.deleteButton.setOnClickListener {
			onDelete.invoke(true)
			dismiss()
		}
		binding.cancelButton.setOnClickListener {
			onDelete.invoke(false)
			dismiss()
		}
		binding.closeButton.setOnClickListener { dismiss() }
		binding.messageText.text = message
	}
}
