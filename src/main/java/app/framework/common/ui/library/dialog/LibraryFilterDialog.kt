/*
 * Lets the user pick a library filter from a radio group, preselecting an option from the
 * filter_type argument and handing change handling to LibraryFilterCheckedChangeListener together
 * with this dialog. It is always shown under the fixed tag LibraryFilterDialog, whatever tag the
 * caller passes. onFilterType is a public callback that this class never invokes itself.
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
import r1.DialogLibraryFilterBinding

class LibraryFilterDialog : BaseBindingDialogFragment() {
	companion object {
		private const val DEFAULT_VALUE = 0
	}

	/**
	 * Absent arguments or an absent key fall back to 0, which preselects the all option.
	 */
	private val filterType by lazy { arguments?.getInt("filter_type", DEFAULT_VALUE) ?: DEFAULT_VALUE }
	var onFilterType: (Int) -> Unit = {}

	private val binding: DialogLibraryFilterBinding
		get() = mBinding!! as DialogLibraryFilterBinding

	override fun clearBinding() = Unit
	override fun show(manager: FragmentManager, tag: String?) {
		super.show(manager, "LibraryFilterDialog")
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		return DialogLibraryFilterBinding.bind(inflater.inflate(R.layout.dialog_library_filter, container, false))
	}

	override fun onResume() {
		super.onResume()
		val metrics: DisplayMetrics = requireContext().getResources().getDisplayMetrics()
		// Width is 64% of the screen, truncated: a 1080-pixel-wide display gives 691 pixels.
		dialog?.window?.setLayout((metrics.widthPixels * 0.64).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Only 1 selects updated-today; 0 and any other value select all.
		if (filterType == 1) {
			binding.filterGroup.check(R.id.dialog_library_more_updated_today)
		} else {
			binding.filterGroup.check(R.id.dialog_library_more_all)
		}
		// Registered after the initial check, so the preselection does not fire the listener.
		binding.filterGroup.setOnCheckedChangeListener(LibraryFilterCheckedChangeListener(this))
	}
}
