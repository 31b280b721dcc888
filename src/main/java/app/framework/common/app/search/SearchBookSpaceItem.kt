package app.framework.common.app.search

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

/**
 * The divider row between the "search more" footer and the books found by name.
 */
@EpoxyModelClass(layout = R.layout.search_book_item_space)
abstract class SearchBookSpaceItem : EpoxyModel<View>()
