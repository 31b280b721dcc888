/*
 * Builds a filter panel with three rows of selectable text items (tag, status and sort), each
 * headed by an "all" or "default" item. setData fills the rows. Item clicks keep one selected item
 * per row and record the pending choice in the selected fields. The default fields hold what a tap
 * on the root restores before the view is hidden. Submit clicks go to a SearchFilterClickListener
 * built with this layout, onSubmitListener holds the callback for submit results, and resetFilter
 * returns a row to its leading item.
 */
package app.framework.common.app.search.result

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.tibok.app.R
import app.model2.SearchFilter
import app.model2.SearchSort
import app.model2.SearchStatus
import app.model2.SearchTag
import app.ui.binding.FilterPanelBinding
import app.ui.binding.FilterSearchItemBinding
import elritix.io.component.widget.FlowLayout

class SearchFilterLayout constructor(context: Context) : FrameLayout(context, null, 0) {
  /**
   * Pending choices made by item clicks: first is the item's id (always 0 for tags) and second its
   * displayed text, while null means the leading all or default item is chosen.
   */
  var selectedTagFilter: Pair<Int, String>? = null
  var selectedStatusFilter: Pair<Int, String>? = null
  var selectedSortFilter: Pair<Int, String>? = null

  /**
   * Choices that the root tap handler re-selects in each row; setData clears all three, and
   * resetFilter with resetDefault clears one.
   */
  var defaultTagFilter: Pair<Int, String>? = null
  var defaultStatusFilter: Pair<Int, String>? = null
  var defaultSortFilter: Pair<Int, String>? = null

  /**
   * This label names the leading item of the tag and status rows and is also how clicks and
   * resetFilter recognize that item, so a real tag with the same text would act as "all".
   */
  private val mFilterAll by lazy { context.getString(R.string.search_filter_all) }
  private val mFilterDefault by lazy { context.getString(R.string.search_filter_default) }

  /** Told on submit whether the choice changed, with the tag, status and sort now chosen. */
  var onSubmitListener: ((Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit)? = null

  private val mLayoutInflater by lazy { LayoutInflater.from(context) }

  /**
   * The layout is inflated without attaching and then added through addView. The listeners below
   * use the fields declared above, which are already set because property initializers run in
   * declaration order.
   */
  private val mBinding = FilterPanelBinding.bind(
    mLayoutInflater.inflate(R.layout.search_filter_layout, this, false).also(::addView)
  ).apply {
    // Clicking the selected item again returns the row to its leading item, and clicking another
    // item makes it the only selected one. Tags store Pair(0, text) because tag views carry their
    // name, not an id, in tag.
    filterTag.setItemClickListener { _, view, _ ->
      run {
        if (view.isSelected) {
          resetFilter(TAG)
          selectedTagFilter = null
        } else {
          filterTag.clearSelection()
          view.isSelected = true
          val title = (view as TextView).text.toString()
          if (title != mFilterAll) selectedTagFilter = Pair(0, title) else selectedTagFilter = null
        }
      }
    }

    filterStatus.setItemClickListener { _, view, _ ->
      run {
        if (view.isSelected) {
          resetFilter(STATUS)
          selectedStatusFilter = null
        } else {
          filterStatus.clearSelection()
          view.isSelected = true
          val textView = view as TextView
          // Status and sort views carry the item id in tag, set by setData. The leading item has
          // id DEFAULT_INDEX, so choosing it stores null, while an item with id 3 stores Pair(3,
          // its text).
          val rid = textView.tag as Int
          if (rid != DEFAULT_INDEX) {
            selectedStatusFilter = Pair(rid, textView.text.toString())
          } else {
            selectedStatusFilter = null
          }
        }
      }
    }

    filterSort.setItemClickListener { _, view, _ ->
      run {
        if (view.isSelected) {
          resetFilter(SORT)
          selectedSortFilter = null
        } else {
          filterSort.clearSelection()
          view.isSelected = true
          val textView = view as TextView
          val rid = textView.tag as Int
          if (rid != DEFAULT_INDEX) {
            selectedSortFilter = Pair(rid, textView.text.toString())
          } else {
            selectedSortFilter = null
          }
        }
      }
    }

    filterSubmit.setOnClickListener(SearchFilterClickListener(this@SearchFilterLayout, 0))

    // Dismiss: drop pending selections and re-select the default filters.
    root.setOnClickListener {
      selectedTagFilter = null
      selectedStatusFilter = null
      selectedSortFilter = null
      filterTag.restoreSelection(defaultTagFilter)
      filterStatus.restoreSelection(defaultStatusFilter)
      filterSort.restoreSelection(defaultSortFilter)
      this@SearchFilterLayout.visibility = GONE
    }

    // An empty listener makes filterGroup clickable, so taps on it are consumed there instead of
    // reaching an enclosing clickable view such as the root with its hide handler.
    filterGroup.setOnClickListener { }
  }

  companion object {
    const val DEFAULT_INDEX = 0

    /**
     * Row selectors for resetFilter; any other value leaves every row unchanged.
     */
    private const val TAG = 0x01
    private const val STATUS = 0x02
    private const val SORT = 0x03
  }

  private fun FlowLayout.clearSelection() {
    for (child in children) (child as TextView).isSelected = false
  }

  // With no default filter the first item is selected, otherwise the item whose text matches it.
  private fun FlowLayout.restoreSelection(filter: Pair<Int, String>?) {
    children.forEachIndexed { index, child ->
      val textView = child as TextView
      textView.isSelected = if (filter == null) index == 0 else textView.text == filter.second
    }
  }

  /**
   * Selects each item in the row whose text is the all or default label and deselects the rest.
   * With resetDefault it also forgets the row's default, so a later root tap selects the first
   * item.
   */
  fun resetFilter(type: Int, resetDefault: Boolean = false) {
    val layout = when (type) {
      TAG -> {
        if (resetDefault) defaultTagFilter = null
        mBinding.filterTag
      }
      STATUS -> {
        if (resetDefault) defaultStatusFilter = null
        mBinding.filterStatus
      }
      SORT -> {
        if (resetDefault) defaultSortFilter = null
        mBinding.filterSort
      }
      else -> null
    }
    layout?.let {
      for (textView in it.children) {
        (textView as TextView).isSelected = textView.text == mFilterAll || textView.text == mFilterDefault
      }
    }
  }

  /**
   * Rebuilds all three rows, prepending the leading item at index 0 and selecting only it, since
   * the counter i marks the first view. Defaults are cleared, but pending selected values are left
   * unchanged.
   */
  fun setData(filterData: SearchFilter) {
    defaultTagFilter = null
    defaultStatusFilter = null
    defaultSortFilter = null
    var i = 0
    mBinding.filterTag.removeAllViews()
    filterData.tags.toMutableList().apply { add(0, SearchTag(DEFAULT_INDEX, mFilterAll)) }.forEach {
      val textView = FilterSearchItemBinding.inflate(mLayoutInflater).rootView
      textView.text = it.name
      // Tag views keep the name in tag, while the status and sort rows keep the id, which the
      // click handlers cast to Int.
      textView.tag = it.name
      if (i == 0) textView.isSelected = true
      i++
      mBinding.filterTag.addView(textView)
    }

    i = 0
    mBinding.filterStatus.removeAllViews()
    filterData.statuses.toMutableList().apply { add(0, SearchStatus(DEFAULT_INDEX, mFilterAll)) }.forEach {
      val textView = FilterSearchItemBinding.inflate(mLayoutInflater).rootView
      textView.text = it.name
      textView.tag = it.id
      if (i == 0) textView.isSelected = true
      i++
      mBinding.filterStatus.addView(textView)
    }

    i = 0
    mBinding.filterSort.removeAllViews()
    filterData.sorts.toMutableList().apply {
      add(
        0,
        SearchSort(
          DEFAULT_INDEX,
          mFilterDefault,
          mFilterDefault
        )
      )
    }.forEach {
      val textView = FilterSearchItemBinding.inflate(mLayoutInflater).rootView
      textView.text = it.name
      textView.tag = it.id
      if (i == 0) textView.isSelected = true
      i++
      mBinding.filterSort.addView(textView)
    }
  }

  /**
   * The JVM name is changed because the onSubmitListener property's setter already compiles to
   * setOnSubmitListener with the same function type, and the two would clash.
   */
  @JvmName("submitListener")
  fun setOnSubmitListener(listener: (Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit) {
    this.onSubmitListener = listener
  }
}
