/*
 * Shows a rating prompt as a dialog fragment with three buttons. Each button gets a
 * MineClickListener whose kind picks the rating, suggestion or close action. onCreateDialog
 * supplies the themed Dialog, onViewCreated wires the buttons and onStart sizes the window.
 */
package app.framework.common.app.mine

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import app.ui.binding.RatingSuggestionBinding
import com.tibok.app.R

class RatingDialog : BaseBindingFragment<RatingSuggestionBinding>() {

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is created, so sizing waits until onStart.
        dialog?.window?.apply {
            // 设置dialog宽度
            setLayout((resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These kind values must stay in step with the branches in MineClickListener.
        binding!!.rating.setOnClickListener(MineClickListener(this, 0))

        binding!!.suggesting.setOnClickListener(MineClickListener(this, 1))

        binding!!.close.setOnClickListener(MineClickListener(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun initView() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RatingSuggestionBinding {
        return RatingSuggestionBinding.bind(inflater.inflate(R.layout.dialog_rating, parent, false))
    }
}
