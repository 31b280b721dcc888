/*
 * Shows the reading history as a list where books can be picked and deleted together. Each resume
 * asks the view model to reload, and every historyList emission is turned into HistoryEntry rows,
 * diffed into the adapter, and used to switch between the empty and content states. A toolbar item
 * turns on selection mode. The adapter's selectedCount stream then keeps the select-all checkbox
 * and the delete label in step. Deleting goes through a confirm dialog, and each deleteResult
 * emission takes the screen back out of selection mode. mStateHelper is lateinit and must be set
 * in onViewCreated before any list emission reaches it.
 */
package app.framework.common.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import bc.HistoryEntry
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import group.deny.app.data.worker.WorkerHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import r1.FragmentHistoryBinding
import xe.SpacingDecoration

class HistoryFragment : BaseFragment<FragmentHistoryBinding>(), ScreenAutoTracker {
    /**
     * A single dialog instance lives for the whole fragment; its listener is attached in
     * onViewCreated.
     */
    private val deleteDialog = DeleteConfirmDialog()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryBinding {
        // Inflating with a null parent and attachToRoot false means no layout params from the
        // container are applied before bind wraps the root.
        return FragmentHistoryBinding.bind(inflater.inflate(R.layout.history_frag, null, false))
    }

    private lateinit var mStateHelper: DefaultStateHelper

    private val mAdapter: HistorySelectAdapter by lazy { HistorySelectAdapter() }
    private val mViewModel by viewModels<HistoryViewModel> { HistoryViewModel.Factory() }

    /**
     * Turns the bottom bar and the adapter's edit mode on or off together, and clears the
     * selection both ways so no stale picks carry over.
     */
    private fun setSelectionMode(enable: Boolean) {
        mBinding.bottomBar.isVisible = enable
        mAdapter.editMode = enable
        mAdapter.clearSelection()
    }

    override fun getScreenUrl(): String {
        return "history"
    }

    /**
     * The dollar sign is escaped, so the key is the literal text $title.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "history")

    override fun onDestroyView() {
        mDisposables.e()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Small upward nested scroll so the scrolling parent shows its header again
        mBinding.recyclerView.isNestedScrollingEnabled = true
        mBinding.recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
        mBinding.recyclerView.dispatchNestedScroll(0, -24, 0, 0, null)
        mBinding.recyclerView.stopNestedScroll()
        mBinding.recyclerView.isNestedScrollingEnabled = false
        // Loading is deferred by 300 ms on animation timing, after the nudge above, and it runs
        // again on every resume.
        mBinding.recyclerView.postOnAnimationDelayed({
            mViewModel.loadHistory()
        }, 300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            toolbar.inflateMenu(R.menu.history_manager_menu)
            // Both items start hidden. Item 0 appears only once a non-empty list has loaded, and
            // item 1 only while selecting.
            toolbar.menu.getItem(0).isVisible = false
            toolbar.menu.getItem(1).isVisible = false
            toolbar.setOnMenuItemClickListener {
                // Only actionClear is handled: it enters selection mode and swaps item 0 for item
                // 1. Returning false reports the click as not consumed.
                if (it.itemId == R.id.actionClear) {
                    setSelectionMode(true)
                    toolbar.menu.getItem(1).isVisible = true
                    toolbar.menu.getItem(0).isVisible = false
                }
                false
            }
            recyclerView.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                // With no item animator, diff updates are applied to rows without animation.
                itemAnimator = null
                adapter = mAdapter
                addItemDecoration(SpacingDecoration(SpacingDecoration.Builder().apply {
                    leftMargin = 20
                    rightMargin = 20
                    topMargin = 14
                    bottomMargin = 14
                    horizontalSpacing = 14
                    verticalSpacing = 14
                }))
                addOnScrollListener(ScrollListener(this@HistoryFragment))
            }

            mStateHelper = DefaultStateHelper(statusLayout).apply {
                bindLifecycle(this@HistoryFragment.viewLifecycleOwner)
                setEmptyState(2131231513, getString(R.string.there_is_nothing))
                // The error state's retry action simply reloads the history.
                setErrorState(getString(R.string.something_went_wrong)) {
                    mViewModel.loadHistory()
                }
            }

            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            deleteDialog.listener = DeleteConfirmListener(this@HistoryFragment)
            addDisposable(mAdapter.selectedCount.subject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The box is checked when every row is selected, and also when there are
                        // no rows, e.g. 0 selected of 0 rows.
                        selectAllCheckBox.isChecked = it == mAdapter.data.size || mAdapter.data.size == 0
                        // With 3 selected, the label is the count format string filled with 3;
                        // with 0 selected, it is the plain delete text.
                        deleteText.text = if (it == 0) resources.getString(R.string.delete)
                        else String.format(resources.getString(R.string.library_select_delete_count), it)
                    })
            addDisposable(mViewModel.historyList
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { books ->
                        val entries = books.map {
                            // A zero-based chapterIndex of 0 is shown as chapter 1. A missing
                            // cover becomes an empty string, and the last two fields are always 0L
                            // and 0.
                            HistoryEntry(it.book.id, it.book.name, it.record.chapterId, it.record.chapterTitle,
                                it.record.chapterIndex + 1, it.record.position, it.record.readTime,
                                it.book.cover?.url ?: "", it.book.type, 0L, 0)
                        }
                        // A diff with move detection is used only when rows already exist; an
                        // empty adapter takes the list directly.
                        if (mAdapter.data.isNotEmpty()) {
                            val diffResult = DiffUtil.calculateDiff(HistoryDiffCallback(mAdapter.data, entries), true)
                            mAdapter.setNewDiffData(diffResult, entries)
                        } else {
                            mAdapter.setNewData(entries)
                        }
                        // This is checked after the update, so the state reflects the new list.
                        if (mAdapter.data.isEmpty()) mStateHelper.showEmpty()
                        else mStateHelper.showContent()
                        mBinding.toolbar.menu.getItem(0).isVisible = mAdapter.data.size != 0
                    })
            // Each delete result clears the selection, hides item 1, shows item 0 only if rows
            // remain, and leaves selection mode. The empty subscribe just starts the chain.
            addDisposable(mViewModel.deleteResult
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAdapter.clearSelection()
                        toolbar.menu.getItem(1).isVisible = false
                        toolbar.menu.getItem(0).isVisible = mAdapter.data.size != 0
                        setSelectionMode(false)
                    }
                    .subscribe())
            addDisposable(selectAllGroup.clicks().subscribe {
                // The checkbox state before the click decides the toggle. Selecting all fills both
                // ids and positions, then pushes a count equal to the row count so the observer
                // above updates the checkbox and label, and finally redraws every row.
                if (selectAllCheckBox.isChecked) {
                    selectAllCheckBox.isChecked = false
                    mAdapter.clearSelection()
                } else {
                    selectAllCheckBox.isChecked = true
                    mAdapter.selectedIds.addAll(mAdapter.data.map { it.bookId })
                    mAdapter.data.indices.toCollection(mAdapter.selectedPositions)
                    mAdapter.selectedCount.subject.onNext(mAdapter.data.size)
                    mAdapter.notifyDataSetChanged()
                }
            })
            addDisposable(historyDelete.clicks().subscribe {
                // The confirm dialog opens only when at least one book is selected.
                if (mAdapter.selectedIds.isNotEmpty()) {
                    deleteDialog.show(parentFragmentManager, getString(R.string.library_delete_history_dialog_hint))
                }
            })
        }
        // The worker is started each time the view is created.
        WorkerHelper.startWorker()
    }
}
