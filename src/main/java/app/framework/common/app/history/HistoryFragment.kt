/*
 * Shows the reading history list, either as its own screen inside HistoryActivity with a toolbar
 * menu, or embedded under a parent fragment that shares a LikeViewModel. Records from
 * HistoryViewModel's subject are mapped to HistoryItem rows and loaded into the adapter, after
 * which the status layout shows either empty or content. The adapter's selection count drives the
 * select-all box and delete button, and each stateSubject emission ends edit mode. When embedded,
 * edit state is exchanged with the parent through historyEditState triples whose first value is 1.
 */
package app.framework.common.app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.reply.ReplyItemClickListener
import app.framework.common.app.like.LikeViewModel
import app.framework.common.widgets.StatusLayoutPresenter
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.util.ViewFinder
import app.ui.binding.HistoryBinding
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import group.deny.app.util.AppUtils
import core.WorkScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model2.HistoryItem
import org.json.JSONException
import org.json.JSONObject
import factory.ViewModelFactory
import kotlin.Triple

class HistoryFragment : BaseFragment<HistoryBinding>(), ScreenAutoTracker {

  private val mAdapter by lazy { HistorySelectAdapter() }
  /**
   * Kept as the Lazy delegate so that mViewModel below resolves through the same instance.
   */
  val viewModel = viewModels<HistoryViewModel> { ViewModelFactory(7) }
  private val mViewModel by viewModel
  val deleteDialog = HistoryDeleteDialog()
  lateinit var mStateHelper: StatusLayoutPresenter
  var isInHistoryActivity = false
  var likeViewModel: LikeViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must be set here, before onViewCreated, which branches on it for the toolbar and the
    // edit-state wiring.
    isInHistoryActivity = requireActivity() is HistoryActivity
    if (!isInHistoryActivity) {
      // Scoped to the parent fragment so that both fragments share one LikeViewModel;
      // requireParentFragment throws if this fragment is not nested.
      likeViewModel = ViewModelProvider(
        requireParentFragment(), ViewModelFactory(11)
      )[LikeViewModel::class.java]
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    likeViewModel?.historyEditState?.removeObservers(viewLifecycleOwner)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (isInHistoryActivity) {
      binding.topPanel.visibility = View.VISIBLE
      binding.toolbar.inflateMenu(R.menu.history_manager_menu)
      // Both menu items start hidden; item 0 appears only once the list has rows, and item 1 is
      // hidden again after a delete.
      binding.toolbar.menu.getItem(0).isVisible = false
      binding.toolbar.menu.getItem(1).isVisible = false
      binding.toolbar.setOnMenuItemClickListener(HistoryMenuListener(this))
    } else {
      binding.topPanel.visibility = View.GONE
    }
    val list = binding.historyList
    with(list) {
      this.isNestedScrollingEnabled = false
      layoutManager =
        LinearLayoutManager(requireContext())
      setHasFixedSize(true)
      itemAnimator = null
      // Goes through the adapter getter, which returns the same lazy mAdapter.
      adapter = this@HistoryFragment.adapter
      addItemDecoration(GridSpacingDecoration(CarouselConfigBuilder().apply {
        leftSpacing = 14
        rightSpacing = 14
        topSpacing = 14
        bottomSpacing = 14
      }))
      addOnItemTouchListener(ReplyItemClickListener(this@HistoryFragment, 2))
    }
    mStateHelper = StatusLayoutPresenter(binding.historyListState).apply {
      bindLifecycle(viewLifecycleOwner)
      setEmptyImageAndDesc(
        R.drawable.ic_there_is_nothing,
        getString(R.string.there_is_nothing)
      )
      showErrorWithRetry(
        getString(R.string.something_went_wrong),
        HistoryFragmentClickListener(this@HistoryFragment, 0)
      )
    }
    binding.toolbar.setNavigationOnClickListener(HistoryFragmentClickListener(this@HistoryFragment, 1))
    deleteDialog.fragmentHolder = HistoryFragmentHolder(this)
    adapter.setOnItemLongClickListener(HistoryMenuListener(this@HistoryFragment))
    // Keeps select-all and the delete button in step with how many rows are selected.
    adapter.selectedCountSubject
      .hide()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { count: Int? ->
        binding.selectAll.setOnCheckedChangeListener(null)
        // With 3 rows and 3 selected the box is ticked; with 0 rows it is also ticked.
        binding.selectAll.isChecked = (count == adapter.data.size || adapter.data.size == 0)
        binding.selectAll.setOnCheckedChangeListener(CheckedChangeListener(this@HistoryFragment, 0))
        binding.historyDelete.isEnabled = count!! > 0
      }.let { addDisposables(it) }
    mViewModel.subject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
      val items = list.map {
        HistoryItem(
          it.bookId,
          it.bookName,
          it.chapterId,
          it.chapterTitle,
          // chapterPosition is 0 based.
          it.chapterPosition + 1,
          0,
          it.readTime,
          it.coverUrl,
          null,
          it.updateTime,
          0,
          it.bookName,
          it.authorName,
          null,
          0
        )
      }
      // A diff is used only when rows are already shown, so the first load skips diffing;
      // calculateDiff is passed true so moved rows are detected.
      if (mAdapter.data.isNotEmpty()) {
        adapter.setNewDiffData(
          DiffUtil.calculateDiff(
            HistoryDiffCallback(
              mAdapter.data,
              items
            ), true
          ), items
        )
      } else {
        adapter.setNewData(items)
      }
      // Checked after the update, so it reflects the new items.
      if (mAdapter.data.isEmpty()) {
        mStateHelper.showEmpty()
        // Tells the parent that editing is off and that the edit control cannot be used, because
        // there is nothing to edit.
        publishSelection(false, false)
        if (isInHistoryActivity) {
          binding.toolbar.menu.getItem(0).isVisible = false
        }
      } else {
        mStateHelper.showContent()
        publishSelection(false, true)
        if (isInHistoryActivity) {
          binding.toolbar.menu.getItem(0).isVisible =
            true
        }
      }
    }.let { addDisposables(it) }
    // The emitted value is ignored; doOnNext carries all the work, so subscribe needs no consumer.
    mViewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
      AppUtils.showToast(requireContext(), getString(R.string.successful))
      mAdapter.notifyDataSetChanged()
      publishSelection(false, mAdapter.data.isNotEmpty())
      if (isInHistoryActivity) {
        binding.toolbar.menu.getItem(1).isVisible = false
        binding.toolbar.menu.getItem(0).isVisible =
          mAdapter.data.size != 0
      }
      // Hides the select bar and clears any leftover selection.
      setEditMode(false)
    }.subscribe().let { addDisposables(it) }
    binding.selectAll.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
    binding.historyDelete.clicks().subscribe {
      // Taps are ignored while nothing is selected; the dialog reaches back to this fragment
      // through the holder set earlier.
      if (mAdapter.selectedIds.isNotEmpty()) {
        deleteDialog.show(
          childFragmentManager, getString(R.string.library_delete_history_dialog_hint)
        )
      }
    }.let { addDisposables(it) }
    likeViewModel?.apply {
      historyEditState.apply {
        // Triples from publishSelection come back here too, so a post such as (1, false, true)
        // turns edit mode off. distinctUntilChanged drops a triple equal to the previous one.
        this.distinctUntilChanged().observe(viewLifecycleOwner, { status ->
          if (status.first == 1) {
            setEditMode(status.second)
          }
        })
      }
    }
    // REPLACE means a pending or running pull with the same unique name is replaced each time the
    // view is created.
    WorkScheduler.enqueueUniqueWork(
      "BookHistoryPullWorker",
      null,
      ViewFinder.workManager,
      "BookHistoryPullWorker",
      ExistingWorkPolicy.REPLACE
    )
  }

  override fun onResume() {
    super.onResume()
    // Resends the state on resume so the parent's edit control matches whether the list has rows.
    publishSelection(false, mAdapter.data.isNotEmpty())
  }

  fun publishSelection(isEdit: Boolean, clickable: Boolean) {
    likeViewModel?.apply {
      // postValue delivers later on the main thread; if several posts come in quickly, only the
      // latest is delivered.
      historyEditState.postValue(Triple(1, isEdit, clickable))
    }
  }

  /**
   * The layout is inflated without the container, so no parent layout params are applied at
   * inflation.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryBinding =
    HistoryBinding.bind(
      inflater.inflate(
        R.layout.history_frag,
        null,
        false
      )
    )

  fun setEditMode(isEdit: Boolean) {
    binding.selectGroup.visibility = if (isEdit) View.VISIBLE else View.GONE
    // Switching modes always starts from an empty selection.
    adapter.run {
      this.isSelectMode = isEdit
      // Starts from no selection, so select-all shows unticked (clearSelection rebinds every row).
      clearSelection()
    }
  }

  val adapter: HistorySelectAdapter get() = mAdapter

  fun requireBinding() = binding

  companion object {
    const val defaultFlag = 0
  }

  override fun getScreenUrl(): String {
    return "history"
  }

  @Throws(JSONException::class)
  override fun getTrackProperties(): JSONObject {
    // The backslash escapes Kotlin's template sign, so the key is the literal "$title".
    return JSONObject().put("\$title", "history")
  }
}
