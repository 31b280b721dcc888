/*
 * Plain FrameLayout, not an Epoxy model, that shows whether the book is finished and, for
 * followable authors, a follow toggle. The caller sets book and lastPageBookInfo and then calls
 * updateStatus; reading either before it is set throws. The child layout is inflated and attached
 * lazily on the first binding access, which happens inside updateStatus.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import bc.Book
import model.LastPageBookInfo

import com.tibok.app.R

import app.ui.binding.EndBookStatusBinding

class EndBookStatusItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {
    lateinit var lastPageBookInfo: LastPageBookInfo

    lateinit var book: Book

    private val binding: EndBookStatusBinding by lazy {
        val layoutInflate = LayoutInflater.from(context)
        val view = layoutInflate.inflate(R.layout.end_book_status_layout, this@EndBookStatusItem, false)
        addView(view)
        EndBookStatusBinding.bind(view)
    }

    var listener: (() -> Unit)? = null

    fun updateStatus() {
        binding.title.text = context.getString(
            if (book.status == 2) {
                R.string.status_text_finished
            } else {
                R.string.status_text_to_be_continue
            }
        )

        binding.description.text = context.getString(
            if (book.status == 2) {
                R.string.status_text_finished_desc
            } else {
                R.string.status_text_to_be_continue_desc
            }
        )

        // Unless followable is 1 the method stops here, so the follow view's visibility, icon,
        // text and click listener are left as they were.
        if (lastPageBookInfo.followable != 1) return
        binding.authorFollow.isVisible = true
        binding.followIcon.setImageResource(
            if (lastPageBookInfo.followed == 1) {
                R.drawable.ic_end_book_followed
            } else {
                R.drawable.ic_end_book_follow
            }
        )

        binding.followText.text = context.getString(
            if (lastPageBookInfo.followed == 1) {
                R.string.profile_followed
            } else {
                R.string.profile_follow
            }
        )

        binding.authorFollow.setOnClickListener { listener?.invoke() }
    }

    companion object {
        const val NO_STATUS = 0
    }
}
