/*
 * A dialog fragment that confirms the deletion of history entries. show() stores the hint text
 * before showing, and onViewCreated then puts it into deleteHint. The checkbox row, cancel button
 * and delete button get DeleteDialogClickListener kinds 0, 1 and 2. onResume fixes the window
 * width.
 */
package app.framework.common.app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import com.tibok.app.R
import app.ui.binding.LibraryDialogBinding
import group.deny.app.util.AppUtils

class HistoryDeleteDialog : BaseBindingFragment<LibraryDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryDialogBinding {
        return LibraryDialogBinding.bind(inflater.inflate(R.layout.dialog_library_delete, container, false))
    }

    override fun initView() {}

    override fun onResume() {
        super.onResume()
        // Returns early when the fragment has no Dialog, so no window layout is set.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // 310 dp is converted to pixels; the height wraps the content.
        val width = AppUtils.dipToPx(310)
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkBoxGroup.setOnClickListener(DeleteDialogClickListener(this, 0))
        binding.cancelButton.setOnClickListener(DeleteDialogClickListener(this, 1))
        binding.deleteButton.setOnClickListener(DeleteDialogClickListener(this, 2))
        binding.deleteHint.text = this.content
    }

    /**
     * Must be set before delete is tapped; if it is null, delete only dismisses.
     */
    var fragmentHolder: HistoryFragmentHolder? = null
    var content: String? = ""

    /**
     * The second argument becomes the hint text, and the fixed tag "welfare_dialog" is passed
     * instead; content is set first because the view is built after show.
     */
    override fun show(manager: FragmentManager, content: String?) {
        this.content = content
        super.show(manager, "welfare_dialog")
    }

}
