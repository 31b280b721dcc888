/*
 * Opens EndActivity for the current book, passing the book id under the "book_id" extra.
 */
package app.framework.common.ui.reader

import android.content.Intent
import app.framework.common.ui.reader.end.EndActivity

internal class EnsureSubscribeStartEndAction(
    private val fragment: ReaderFragment
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit): Unit {
        with(fragment) {
            // requireContext throws if the fragment is not attached, so this must run while it is
            // attached.
            val context = requireContext()
            val intent = Intent(context, EndActivity::class.java)
            intent.putExtra("book_id", bookId)
            context.startActivity(intent)
        }
    }
}
