/*
 * Shows the Liked_book_full string as a short toast, whatever Boolean value arrives.
 */
package app.framework.common.app.library.dialog

import android.widget.Toast
import com.tibok.app.R
import group.deny.app.util.AppUtils

class LibraryFullToastConsumer(private val fragment: LibraryRecommendDialog) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val context = fragment.requireContext()
        val text = fragment.getString(R.string.Liked_book_full)
        // Cancelling the toast kept in AppUtils first makes rapid repeats replace it instead of
        // queuing behind it.
        AppUtils.toast?.cancel()
        AppUtils.toast =
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
        AppUtils.toast?.setText(text)
        AppUtils.toast?.show()
    }
}
