/*
 * Shows a toast for a liked-list result, only when the pair's id matches the open book; true shows
 * the added text, false the full text.
 */
package app.framework.common.ui.reader_group

import com.tibok.app.R
import group.deny.app.util.AppUtils

internal class LibraryFullHandler(private val fragment: WelvaNoFragment) : (Pair<Int, Boolean>) -> Unit {
    override fun invoke(it: Pair<Int, Boolean>) {
        if (fragment.bookId == it.first) {
            if (it.second) {
                AppUtils.showShortToast(fragment.requireContext(), fragment.getString(R.string.added_to_liked))
            } else {
                AppUtils.showShortToast(fragment.requireContext(), fragment.getString(R.string.Liked_book_full))
            }
        }
    }
}
