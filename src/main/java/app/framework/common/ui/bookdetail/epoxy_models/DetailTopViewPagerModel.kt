/*
 * Builds the top carousel in code rather than from a layout; each bind hands the view its info and
 * select callback, then sets up its pager last so the setup sees both values.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.ViewGroup
import bc.BookDetailViewPagerInfo
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView

/** The top carousel (DetailTopViewPagerItem) of the books the page was opened among. */
@EpoxyModelClass
abstract class DetailTopViewPagerModel : EpoxyModelWithView<DetailTopViewPagerItem>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    @EpoxyAttribute
    lateinit var info: BookDetailViewPagerInfo

    /**
     * Not hashed, so a fresh lambda on each build does not by itself make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onSelect: ((Int) -> Unit)? = null

    override fun buildView(parent: ViewGroup) = DetailTopViewPagerItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailTopViewPagerItem) {
        view.bookDetailViewPagerInfo = info
        view.listenerSelect = onSelect
        view.setUpViewPager()
    }
}
