/*
 * A confirmation dialog for removing books from the shelf, built on the binding that
 * BaseBindingFragment creates through createBinding. show stores its string argument as message,
 * and onViewCreated puts that message into deleteHint, so the caller's text arrives through the
 * tag parameter. onDelete receives a checked flag and defaults to an empty lambda.
 */
package app.framework.common.app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import app.ui.binding.LibraryDialogBinding
import com.tibok.app.R
import group.deny.app.util.AppUtils

/**
 * 移出书架弹窗
 */
class LibraryDeleteDialog : BaseBindingFragment<LibraryDialogBinding>() {
    /**
     * 提示内容
     */
    var message: String? = ""

    /**
     * 删除书籍监听
     */
    var onDelete: ((checked: Boolean) -> Unit) = {}

    override fun onResume() {
        super.onResume()
        // Width is fixed at 310 dp converted to pixels, and height wraps the content. Setting it
        // in onResume applies it again each time the dialog returns to the foreground.
        dialog?.window?.setLayout(AppUtils.dipToPx(310), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three buttons share one listener class, told apart by indexes: 0 for the checkbox
        // row, 1 for cancel and 2 for delete.
        binding.checkBoxGroup.setOnClickListener(DeleteClickListener(this, 0))
        binding.cancelButton.setOnClickListener(DeleteClickListener(this, 1))
        binding.deleteButton.setOnClickListener(DeleteClickListener(this, 2))
        binding.deleteHint.text = message
    }

    override fun initView() {}

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LibraryDialogBinding =
        LibraryDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_library_delete,
                container,
                false
            )
        )

    /**
     * Every instance is added under the same fixed tag, and the passed string becomes the hint
     * text. For example, show(manager, "Remove 2 books?") shows that text in deleteHint.
     */
    override fun show(manager: FragmentManager, s: String?) {
        this.message = s
        super.show(manager, "welfare_dialog")
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
