/*
 * One click listener serves three owners, and type decides how owner is cast. 0 hands the dialog's
 * book, if there is one, to its unlike listener and then dismisses the dialog. 1 runs the
 * fragment's toolbar action in its lifecycle scope. Any other value passes the item's book and
 * sensor data to its listener. The owner's class must match type, or the cast throws
 * ClassCastException.
 */
package app.framework.common.app.library

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

public class BookInfoClickListener(
  public val owner: Any,
  public val type: Int
) : View.OnClickListener {
  public override fun onClick(v: View) {
    when (type) {
      0 -> {
        val dialog = owner as LibraryBookInfoDialog
        dialog.book?.let { dialog.unlikeRecommendBookListener.invoke(it) }
        dialog.dismiss()
      }
      1 -> {
        val fragment = owner as LibraryFragment
        fragment.lifecycleScope.launch {
          fragment.onToolbarActionClick()
        }
      }
      else -> {
        val item = owner as LibraryRecommendItem
        item.listener?.invoke(item.book, item.sensorData)
      }
    }
  }
}
