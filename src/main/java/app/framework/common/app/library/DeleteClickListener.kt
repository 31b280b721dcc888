/*
 * Click handler for the delete dialog; type picks the action. 0 flips the checkbox, 1 dismisses
 * the dialog, and any other value calls onDelete with the checkbox state and then dismisses. The
 * binding must be non-null, or the !! throws.
 */
package app.framework.common.app.library

import android.view.View
import app.ui.binding.LibraryDialogBinding

public class DeleteClickListener(
  public val dialog: LibraryDeleteDialog,
  public val type: Int
) : View.OnClickListener {
  public override fun onClick(v: View) {
    when (type) {
      0 -> {
        val binding = dialog.binding!! as LibraryDialogBinding
        // The new state is the inverse of the current one, so each click toggles the box.
        val checked = !(dialog.binding!! as LibraryDialogBinding).checkBox.isChecked
        binding.checkBox.isChecked = checked
      }
      1 -> {
        dialog.dismiss()
      }
      else -> {
        // onDelete runs before dismiss, and it reads the checkbox while the dialog is still
        // showing.
        dialog.onDelete((dialog.binding!! as LibraryDialogBinding).checkBox.isChecked)
        dialog.dismiss()
      }
    }
  }
}
