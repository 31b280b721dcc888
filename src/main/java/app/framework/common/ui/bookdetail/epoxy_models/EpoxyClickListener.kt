package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.ui.bookdetail.index.BookIndexFragment

/** A book page's retry button (kind 1: the catalog loads again from the server). */
class EpoxyClickListener(private val fragment: BookIndexFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mViewModel.fetchChapters(true)
    }
}
