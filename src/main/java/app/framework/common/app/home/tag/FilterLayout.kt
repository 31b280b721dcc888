/*
 * A filter panel with three rows of selectable TextViews: tag, status and sort. Item clicks on
 * each row go to onTagItemClick, onStatusItemClick or onSortItemClick. The panel keeps two sets of
 * state. The xxxFilter fields hold the filters already applied. The xxxSelection fields hold picks
 * made while the panel is open. setData rebuilds the status and sort rows, each with an "all" or
 * "default" item in front. onResetClick drops the pending picks and restores the selection marks
 * from the applied filters.
 */
package app.framework.common.app.home.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import app.ui.binding.FilterBinding
import app.ui.binding.FilterSearchItemBinding
import app.model2.SearchFilter
import app.model2.SearchSort
import app.model2.SearchStatus

/** Told when the filter panel closes: whether the applied filters changed, then the tag, status and sort filters. */
typealias FilterSubmitListener = (changed: Boolean, tag: Pair<Int, String>?, status: Pair<Int, String>?, sort: Pair<Int, String>?) -> Unit

class FilterLayout(context: Context) : FrameLayout(context) {
    /**
     * The layout is inflated without attaching it, then added to this frame through
     * also(::addView).
     */
    private val mBinding = FilterLayout@ FilterBinding.bind(LayoutInflater.from(context)
            .inflate(R.layout.filter_layout, this, false).also(::addView))

    var submitListener: FilterSubmitListener? = null

    /**
     * The applied filters, as (id, text) pairs. A null value means that row is not filtered.
     */
    var tagFilter: Pair<Int, String>? = null
    var statusFilter: Pair<Int, String>? = null
    var sortFilter: Pair<Int, String>? = null
    /**
     * The pending picks made since the panel opened, in the same form. A null value means the
     * row's first item ("all" or "default") is chosen.
     */
    var tagSelection: Pair<Int, String>? = null
    var statusSelection: Pair<Int, String>? = null
    var sortSelection: Pair<Int, String>? = null

    private val mFilterAll by lazy { context.getString(R.string.search_filter_all) }
    private val mFilterDefault by lazy { context.getString(R.string.search_filter_default) }
    private val mLayoutInflater by lazy { LayoutInflater.from(context) }

    init {
        // The numbers 0, 1 and 2 tell FilterItemClickListener which row each listener belongs to.
        mBinding.tagFlow.setItemClickListener(FilterItemClickListener(this, 0))
        mBinding.statusFlow.setItemClickListener(FilterItemClickListener(this, 1))
        mBinding.sortFlow.setItemClickListener(FilterItemClickListener(this, 2))
        // The submit button applies the pending picks and reports them; a tap outside the panel
        // drops them. Both hide the layout.
        mBinding.submitButton.setOnClickListener(TagClickListener(this, 0));
        mBinding.root.setOnClickListener(TagClickListener(this, 1));
        // This empty listener makes the panel clickable, so taps inside it are consumed and never
        // reach the root's dismiss listener.
        mBinding.filterGroup.setOnClickListener { }
    }

    /**
     * Tapping the item that is already selected clears the pick and returns the row to "all". Any
     * other tap selects only that item. The pick is (tag, text), except for the item whose tag is
     * DEFAULT_INDEX, which gives null. For example, an item with tag 3 gives Pair(3, its text).
     */
    fun onStatusItemClick(view: View) {
        statusSelection = if (view.isSelected) {
            resetSelection(2)
            null
        } else {
            clearSelected(mBinding.statusFlow)
            view.isSelected = true
            (view as TextView).takeIf { (it.tag as Int) != DEFAULT_INDEX }?.let { Pair(it.tag as Int, it.text.toString()) }
        }
    }

    /**
     * The tag row is not re-marked here. In the status and sort rows, the item whose text matches
     * the applied filter is re-selected. If that row has no applied filter, the child at
     * DEFAULT_INDEX is selected instead. The view may be null, and it is passed to the tracker as
     * it is.
     */
    fun onResetClick(view: View?){
        tagSelection = null
        statusSelection = null
        sortSelection = null
        mBinding.statusFlow.run {
            for (i in 0 until childCount) {
                val tv = getChildAt(i) as TextView
                tv.isSelected = if (statusFilter == null) {
                    i == DEFAULT_INDEX
                } else tv.text == statusFilter?.second
            }
        }
        mBinding.sortFlow.run {
            for (i in 0 until childCount) {
                val tv = getChildAt(i) as TextView
                tv.isSelected = if (sortFilter == null) {
                    i == DEFAULT_INDEX
                } else tv.text == sortFilter?.second
            }
        }
        visibility = GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Works the same way as onStatusItemClick, but on the sort row, and it resets that row with
     * type 3.
     */
    fun onSortItemClick(view: View) {
        sortSelection = if (view.isSelected) {
            resetSelection(3)
            null
        } else {
            clearSelected(mBinding.sortFlow)
            view.isSelected = true
            (view as TextView).takeIf { (it.tag as Int) != DEFAULT_INDEX }?.let { Pair(it.tag as Int, it.text.toString()) }
        }
    }

    /**
     * This row is matched by text, not by tag. Any item whose text differs from the "all" string
     * gives Pair(0, text), so the id is always 0.
     */
    fun onTagItemClick(view: View) {
        tagSelection = if (view.isSelected) {
            resetSelection(1)
            null
        } else {
            clearSelected(mBinding.tagFlow)
            view.isSelected = true
            val tag = (view as TextView).text.toString()
            if (tag != mFilterAll) {
                Pair(0, tag)
            } else null
        }
    }

    /**
     * Every child is cast to TextView, so the rows must hold only TextViews.
     */
    private fun clearSelected(layout: elritix.io.component.widget.FlowLayout) {
        layout.children.forEach { (it as TextView).isSelected = false }
    }

    /**
     * Type 1, 2 or 3 picks the tag, status or sort row, and any other value does nothing. Only the
     * children whose text equals the "all" or "default" string are marked selected. If clearFilter
     * is true, that row's applied filter is also set to null.
     */
    fun resetSelection(type: Int, clearFilter: Boolean = false) {
        when (type) {
            1 -> {
                if (clearFilter) {
                    tagFilter = null
                }
                mBinding.tagFlow
            }
            2 -> {
                if (clearFilter) {
                    statusFilter = null
                }
                mBinding.statusFlow
            }
            3 -> {
                if (clearFilter) {
                    sortFilter = null
                }
                mBinding.sortFlow
            }
            else -> null
        }?.let { layout ->
            layout.children.forEach {
                with(it as TextView) {
                    isSelected = text == mFilterAll || text == mFilterDefault
                }
            }
        }
    }

    /**
     * Clears the applied filters and refills the status and sort rows. The tag row is left as it
     * is. Each row gets an extra item inserted at DEFAULT_INDEX, which is the front, and that item
     * starts out selected. For example, two status filters give a row of three items with the
     * first one selected.
     */
    fun setData(filterData: SearchFilter) {
        tagFilter = null
        statusFilter = null
        sortFilter = null
        with(mBinding.statusFlow) {
            removeAllViews()
            val items = filterData.statusFilters.toMutableList().apply {
                add(DEFAULT_INDEX, SearchStatus(DEFAULT_INDEX, mFilterAll))
            }
            items.forEachIndexed { index, item ->
                FilterSearchItemBinding.inflate(mLayoutInflater).apply {
                    rootView.text = item.name
                    // The item id is stored as the view tag. onStatusItemClick and onSortItemClick
                    // read it back as an Int.
                    root.tag = item.id
                    if (index == DEFAULT_INDEX) root.isSelected = true
                }.also { addView(it.root) }
            }
        }
        with(mBinding.sortFlow) {
            removeAllViews()
            val items = filterData.sortFilters.toMutableList().apply {
                // The sort item's name and its other value both use the "default" text.
                add(DEFAULT_INDEX, SearchSort(DEFAULT_INDEX, mFilterDefault, mFilterDefault))
            }
            items.forEachIndexed { index, item ->
                FilterSearchItemBinding.inflate(mLayoutInflater).apply {
                    rootView.text = item.name
                    root.tag = item.id
                    if (index == DEFAULT_INDEX) root.isSelected = true
                }.also { addView(it.root) }
            }
        }
    }

    fun setHeight(height: Int) {
        (mBinding.scrollView.layoutParams as LinearLayout.LayoutParams).height = height
    }

    fun setOnSubmitListener(listener: FilterSubmitListener) {
        submitListener = listener
    }

    /**
     * The title and the row are hidden or shown together.
     */
    fun setTagHidden(hidden: Boolean) {
        mBinding.tagTitle.visibility = if (hidden) View.GONE else View.VISIBLE
        mBinding.tagFlow.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
