/*
 * Drives the bookshelf screen: a three-column grid of shelf books with an optional activity banner
 * header, a second grid for the books of an open folder, and a toolbar whose menu switches between
 * normal and edit mode. onViewCreated wires the adapters, touch helpers, dialogs and the Rx
 * subscriptions, then registers a local broadcast receiver whose login event clears the view
 * model's disposables and reloads the shelf, folder names and activity operations. View-model
 * streams push data into the adapters on the main thread, and each adapter's selection count feeds
 * back into the delete bar. setEditMode is the one switch that toggles the adapters, banner
 * header, bottom navigation, drag helpers and long-press guide, and back press, toolbar navigation
 * and the cancel item all route through cancelEditMode while editing.
 */
package app.framework.common.ui.library

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.library.folder.FolderItemDecoration
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout
import bc.ActOperationList
import bc.LibraryItem
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tibok.app.R
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.AnalyticsManager
import group.deny.app.data.worker.WaitingWorker
import group.deny.app.helper.FunctionHelper
import group.deny.app.util.KeyboardUtils
import group.deny.highlight.Highlight
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import r1.LibraryFragBinding
import elritix.io.component.widget.BannerView
import java.util.concurrent.TimeUnit

/**
 * Implements LibraryDragListener so the touch callbacks can report drags and folder reorders, and
 * ScreenAutoTracker so the analytics SDK can read the screen url and title defined below.
 */
class LibraryFragment : BaseFragment(), LibraryDragListener, ScreenAutoTracker {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    //list adapter 书架书籍
    private val bookshelfAdapter by lazy { LibrarySelectAdapter() }
    // 标记是否正在编辑书架名称
    private var folderNameEditing = false

    //list adapter 文件夹书籍
    private val folderBookAdapter by lazy { LibraryFolderBookAdapter() }

    /**
     * Written only by setEditMode. Back handling, toolbar navigation and the folder name click
     * read it to decide between leaving edit mode and their normal action.
     */
    private var isEditMode = false

    /**
     * Copied by resetFolderNameView and updateFolderNameView into both the label and the edit
     * field, and its length sets the cursor position when editing starts.
     */
    private var folderName = ""

    /**
     * Created in onViewCreated. onDestroyView sets its statusLayout to null so the helper keeps no
     * reference to a destroyed view.
     */
    private lateinit var stateHelper: DefaultStateHelper

    /**
     * Drag helper for the shelf grid. It is attached only while editing under filter 0 and sort
     * 10, and it is detached again in onDestroyView.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper


    /**
     * Drag helper for the folder grid. It is attached and detached together with itemTouchHelper
     * in setEditMode.
     */
    private lateinit var folderItemTouchHelper: ItemTouchHelper
    private var folderTouchCallback: LibraryItemTouchCallback? = null

    /**
     * Registered on the application-context LocalBroadcastManager at the end of onViewCreated and
     * unregistered in onDestroyView, so it only receives while a view exists.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        // 监听登录广播
        override fun onReceive(context: Context, intent: Intent?) {
            // Reports the broadcast to the analytics push tracker before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Disposing the view model's running subscriptions first stops earlier loads from
            // delivering results after the three reloads below have started.
            viewModel.disposables.clear()
            viewModel.loadBookshelf()
            viewModel.loadFolderNames()
            viewModel.loadActOperation()
        }
    }
    /**
     * Kept so that a later showLongClickGuide call dismisses the previous highlight before showing
     * a new one.
     */
    private var guideHighlight: Highlight? = null
    /**
     * Inflated in onViewCreated. It is added as the adapter header when leaving edit mode with
     * non-empty operations, and removed when entering edit mode.
     */
    private lateinit var headerBannerView: CardView
    /**
     * When non-null, it is attached to the visibility tracker in onResume and detached in onPause.
     */
    private var epoxyRecyclerView: EpoxyRecyclerView? = null

    /**
     * A single instance is reused for every tap on the delete button.
     */
    private val deleteDialog by lazy { LibraryBookInfoDialog() }

    /**
     * Holds the latest activity operations from the view model. setEditMode adds or removes the
     * banner header only when this is set and has items.
     */
    private var dialogData: ActOperationList? = null

    // 需要在页面恢复时显示长按引导
    private var pendingScroll = false

    // 长按引导是否显示中
    private var isGuideShowing = false
    /**
     * Once true, setEditMode stops scheduling the long-press guide.
     */
    private var guideDismissed = false
    /**
     * setEditMode attaches the drag helpers only while this is false.
     */
    private var isDragInitialized = false
    private var isFirstLoad = false

    // 空视图
    private var emptyStateView: View? = null

    private var isFirstShow = true

    /**
     * Scoped to this fragment, so it lives as long as the fragment rather than the activity.
     */
    private val viewModel: LibraryViewModel by this.viewModels { LibraryViewModel.Factory() }

    /**
     * Casts the base class binding to this screen's binding type. It throws if viewBinding is
     * null.
     */
    private val binding: LibraryFragBinding
        get() = viewBinding!! as LibraryFragBinding

    /**
     * An insertion-ordered set that is cleared and refilled on each folderNames emission, so
     * duplicate names collapse and first-seen order is kept.
     */
    private val folderNames: MutableSet<String> by lazy { LinkedHashSet<String>() }


    /**
     * Scoped to this fragment and used only for toolbar click analytics.
     */
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Scoped to the activity, so navigation visibility, shelfEditVisible and bottom-tab clicks are
     * shared with MainActivity.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    /**
     * setEditMode toggles its hasHeader flag to match whether the banner header is present.
     */
    private val libraryItemDecoration by lazy { LibraryItemDecoration() }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Inflates without attaching to the container, leaving it to the fragment machinery to add the
     * view.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryFragBinding = LibraryFragBinding.bind(inflater.inflate(R.layout.library_frag, container, false))

    override fun getScreenUrl(): String = "library"

    /**
     * The dollar sign is escaped so Kotlin writes the literal key $title instead of reading it as
     * a string template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "library")

    /**
     * Nothing happens when a drag begins; only completed folder sorts are handled, in
     * onFolderSorted.
     */
    override fun onDragStarted() {}


    /**
     * The callback is registered with this fragment as its lifecycle owner, so it is removed when
     * the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // handle fragment system back key event
        // fragment 的回退处理实现
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While editing, back only leaves edit mode and keeps the screen open.
                if (isEditMode) {
                    cancelEditMode()
                } else {
                    // The callback disables itself before re-dispatching, so the press reaches the
                    // next handler or the activity instead of coming back here. It stays disabled
                    // afterwards.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Fragment disposables are cleared first, so no subscription touches the binding once the view
     * is gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        stateHelper.statusLayout = null
        itemTouchHelper.attachToRecyclerView(null)

        LocalBroadcastManager
            .getInstance(requireContext().applicationContext)
            .unregisterReceiver(loginReceiver)
    }


    /**
     * markCount is the number of shelf items whose bookshelfItem.marked is true; for example, five
     * books with two marked gives 2. It is passed to the dialog together with the view model's
     * current filter and sort.
     */
    private fun showMoreDialog(v: View) {
        val markCount = if (bookshelfAdapter.data.isNotEmpty()) {
            bookshelfAdapter.data.count { item ->
                item.bookshelfItem.marked
            }
        } else 0
        val filter = viewModel.filter
        val sort = viewModel.sort
        LibraryMoreDialog().apply {
            arguments = bundleOf(
                "filter" to filter,
                "sort" to sort,
                "mark_count" to markCount
            )
            onCloseClick = {
                dismiss()
            }
            // A sort change goes to the view model and closes the dialog. The edit, remove-mark
            // and download callbacks leave the dialog open.
            onSortChanged = { newFilter, newSort ->
                viewModel.changeFilterSort(newFilter, newSort)
                dismiss()
            }
            onEditClick = {
                setEditMode(true)
            }
            onRemoveMarkClick = {
                viewModel.removeUpdateMarks()
            }
            onDownloadClick = {
                viewModel.downloadBooks()
            }
        }.show(childFragmentManager, "LibraryMoreDialog")

        // Reports the click to the analytics SDK after the dialog is shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    //选择 删除 全选
    private fun updateSelectState(size: Int) {
        // size is the selected count from whichever adapter emitted. Select-all is checked when
        // size equals the shelf data size or the shelf is empty: 3 selected of 3 checks it, 2 of 3
        // does not. Delete is enabled when either adapter has any selection.
        val enableDelete = bookshelfAdapter.selectedBooks.size > 0 || folderBookAdapter.selectedBooks.size > 0
        binding.shelfSelectAllCheckbox.isChecked = size == bookshelfAdapter.data.size || bookshelfAdapter.data.size == 0
        // With zero selected the label reads plain delete. Otherwise the count is formatted into
        // library_select_delete_count.
        val countText = if (size == 0) resources.getString(R.string.delete) else String.format(resources.getString(R.string.library_select_delete_count), size)
        binding.shelfDeleteText.text = countText
        binding.shelfDelete.isEnabled = enableDelete
        binding.shelfDeleteText.isEnabled = enableDelete
    }

    /**
     * Opens a per-book dialog for either the shelf or a folder. Delete and move-out act on the
     * dialog's book and close it, and edit closes it and enters edit mode. Items whose
     * bookshelfItem.type is 3 get no dialog.
     */
    internal fun showBookInfoDialog(item: LibraryItem, isFolderBook: Boolean) {
        val type = item.bookshelfItem.type
        if (type != 3 && type != 3) {
            LibraryBookInfoDialog().apply {
                arguments = bundleOf("is_folder_book" to isFolderBook)
                book = item
                onCloseClick = {
                    dismiss()
                }
                onCoverClick = {
                    dismiss()
                }
                onDeleteClick = {
                    book?.let { viewModel.deleteBooks(listOf(it)) }
                    dismiss()
                }
                onMoveOutClick = {
                    book?.let { viewModel.moveOutOfFolder(it) }
                    dismiss()
                }
                onEditClick = {
                    dismiss()
                    setEditMode(true)
                }
                onShareClick = {
                    dismiss()
                }
            }.show(childFragmentManager, "LibraryBooInfoDialog")
        }
    }

    override fun onResume() {
        super.onResume()
        epoxyRecyclerView?.let {
            epoxyVisibilityTracker.attach(it)
        }
        // The guide is shown 200 ms after resume, once the list has laid out the cells that
        // showLongClickGuide looks up.
        if (pendingScroll) {
            binding.shelfList.postDelayed({
                showLongClickGuide()
            }, 200)
        }
    }

    override fun onPause() {
        super.onPause()
        epoxyRecyclerView?.let { epoxyVisibilityTracker.detach(it) }
    }

    /**
     * After leaving edit mode, the toolbar shows history and more, shows edit only when the shelf
     * has books, and hides cancel.
     */
    private fun cancelEditMode() {
        setEditMode(false)
        if (!isEditMode) {
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = true
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = true
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = bookshelfAdapter.data.size != 0
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
        } else {
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = false
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = false
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = bookshelfAdapter.data.size != 0
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = true
        }
    }

    private fun setEditMode(isEdit: Boolean) {
        // True only on a change from editing to not editing. Entering edit mode, or setting the
        // same state again, does not flush.
        val isEditChange = isEditMode && !isEdit
        if (isEditChange) {
            WaitingWorker.flush()
        }
        isEditMode = isEdit
        // Bottom navigation is hidden while editing and shown otherwise.
        mainViewModel.showNavigation.onNext(!isEdit)

        // The banner header exists only when operations have items. Entering edit mode drops it
        // and updates the decoration. Leaving edit mode re-adds it, and the headerLayoutCount
        // check prevents adding it twice.
        dialogData?.let { act ->
            if (act.items.isNotEmpty()) {
                if (isEdit) {
                    libraryItemDecoration.hasHeader = false
                    bookshelfAdapter.removeAllHeaderView()
                } else {
                    libraryItemDecoration.hasHeader = true
                    if (bookshelfAdapter.headerLayoutCount == 0) bookshelfAdapter.addHeaderView(
                        headerBannerView
                    )
                    // Runs after the header is re-added, so the check sees the list with the
                    // banner in place.
                    if (!isLastRowPartial(binding.shelfList)) {
                        binding.shelfList.o0(0)
                    }
                }
            }
        }

        binding.selectGroup.visibility = if (isEdit) View.VISIBLE else View.GONE

        // Both adapters are fully rebound so every cell redraws with the new edit state.
        bookshelfAdapter.editMode = isEdit
        bookshelfAdapter.notifyDataSetChanged()
        folderBookAdapter.editMode = isEdit
        folderBookAdapter.notifyDataSetChanged()
        // The guide is scheduled 500 ms after entering edit mode, and only while it is neither
        // dismissed nor recorded as shown. The delay gives the rebound adapter time to create the
        // first cell's views.
        if (!guideDismissed && !viewModel.preferenceRepository.isLongClickGuideShown() && isEditMode) binding.shelfList.postDelayed({
            showLongClickGuide()
        }, 500)
        // 仅在默认筛选和排序下允许拖拽排序
        if (isEdit && !isDragInitialized && viewModel.filter == 0 && viewModel.sort == 10) {
            itemTouchHelper.attachToRecyclerView(binding.shelfList)
            folderItemTouchHelper.attachToRecyclerView(binding.folderRv)
        } else {
            // Every other case detaches both helpers, including leaving edit mode and any filter
            // or sort other than filter 0 with sort 10.
            itemTouchHelper.attachToRecyclerView(null)
            folderItemTouchHelper.attachToRecyclerView(null)
        }
        // Decorations are recomputed after 200 ms so spacing reflects the header just added or
        // removed and the new hasHeader value.
        binding.shelfList.postDelayed({
            binding.shelfList.invalidateItemDecorations()
        }, 200)
    }

    private fun showLongClickGuide() {
        isGuideShowing = true
        // The first book cell is at adapter position 1 when a header is present, and at 0
        // otherwise.
        val headerCount = if (bookshelfAdapter.headerLayoutCount > 0) 1 else 0

        val rootView = bookshelfAdapter.getViewByPosition(headerCount, R.id.library_book_root)

        var bookImageWrapView = bookshelfAdapter.getViewByPosition(headerCount, R.id.item_shelf_cover_wrap)

        // Falls back to the folder cover wrapper when the book cover view is missing or the book
        // root is not visible.
        if (bookImageWrapView == null || (rootView != null && rootView.visibility != View.VISIBLE)) {
            bookImageWrapView = bookshelfAdapter.getViewByPosition(headerCount, R.id.item_shelf_cover_wrap_folder)
        }

        // When neither view exists, the guide is skipped and is not recorded as shown, so a later
        // call can try again.
        if (bookImageWrapView == null) {
            return
        }

        viewModel.preferenceRepository.setLongClickGuideShown()
        guideHighlight?.let { it.impl.dismiss() }
        val highlight = Highlight(requireActivity())
        highlight.addHighlight { bookImageWrapView }
        // Dismissing the highlight clears both flags, so onResume stops re-showing it.
        highlight.impl.onDismiss = {
            isGuideShowing = false
            pendingScroll = false
        }
        guideHighlight = highlight
        highlight.impl.show()
    }

    private fun isLastRowPartial(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager as GridLayoutManager

        // 获取每行的item数量（即spanCount）
        val spanCount = layoutManager.spanCount

        // position is the index the layout manager's n() returns, and its row is position /
        // spanCount; for example, position 7 with 3 spans is row 2.
        val position = layoutManager.n()

        // 计算最后一个item的行号
        val lastRowIndex = position / spanCount

        // With no laid-out view at that position, the method reports false.
        if (layoutManager.findViewByPosition(position) == null) {
            return false
        }
        // 计算除最后一行外的所有行的高度
        val fullRowHeight = (lastRowIndex * layoutManager.findViewByPosition(position)!!.height)

        // 计算最后一行的高度
        val lastRowHeight = layoutManager.findViewByPosition(position)?.run {
            // For example, row 2 with a cell height of 300 and a cell top of 560 gives 600 - 560 =
            // 40, so the method returns true.
            fullRowHeight - this.top
        } ?: 0

        // 如果最后一行的高度不等于其他行，则返回true
        return lastRowHeight != 0
    }

    /**
     * Returns the folder header to read-only. The label is shown, and the edit field is hidden but
     * refilled with folderName as both text and hint. Focus is disabled, the keyboard is hidden
     * and folderNameEditing is cleared. Runs on rename success and on taps on the folder
     * background or the folder list.
     */
    private fun resetFolderNameView() {
        binding.tvFolderName.visibility = View.VISIBLE
        binding.tvFolderName.text = folderName
        binding.etFolderName.visibility = View.GONE
        binding.etFolderName.setText(folderName)
        binding.etFolderName.hint = folderName
        binding.folderTop.visibility = View.INVISIBLE
        binding.folderClose.visibility = View.INVISIBLE
        binding.etFolderName.isFocusable = false
        binding.etFolderName.isFocusableInTouchMode = false
        KeyboardUtils.setSoftInputVisible(binding.folderClose, false)
        folderNameEditing = false
    }

    private fun updateFolderNameView(editing: Boolean, isEdit: Boolean, requestFocus: Boolean) {
        // editing true shows the read-only label with both header buttons invisible. editing false
        // shows the edit field preloaded with folderName, with folderClose visible only when
        // isEdit is true.
        if (editing) {
            binding.tvFolderName.text = folderName
            binding.tvFolderName.visibility = View.VISIBLE
            binding.etFolderName.visibility = View.GONE
            binding.folderTop.visibility = View.INVISIBLE
            binding.folderClose.visibility = View.INVISIBLE
        } else {
            binding.tvFolderName.text = folderName
            binding.tvFolderName.visibility = View.GONE
            binding.etFolderName.visibility = View.VISIBLE
            binding.etFolderName.setText(folderName)
            binding.etFolderName.hint = folderName
            binding.folderTop.visibility = View.VISIBLE
            binding.folderClose.visibility = if (isEdit) View.VISIBLE else View.GONE
            // When requestFocus is true, the cursor moves to the end of the name and the keyboard
            // opens. Otherwise focus is disabled and the keyboard is hidden.
            if (requestFocus) {
                binding.etFolderName.setSelection(folderName.length)
                binding.etFolderName.isFocusable = true
                binding.etFolderName.isFocusableInTouchMode = true
                binding.etFolderName.requestFocus()
                KeyboardUtils.setSoftInputVisible(binding.etFolderName, true)
            } else {
                binding.etFolderName.isFocusable = false
                binding.etFolderName.isFocusableInTouchMode = false
                KeyboardUtils.setSoftInputVisible(binding.folderClose, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit and cancel visibility set below starts from shelfEditVisible in the shared main
        // view model. Cancel only appears in edit mode.
        binding.toolbar.inflateMenu(R.menu.bookshelf_manager_menu)

        val menu = binding.toolbar.menu
        menu.findItem(R.id.bookshelf_manager_edit).isVisible = mainViewModel.shelfEditVisible
        menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
        menu.findItem(R.id.bookshelf_manager_more).actionView?.setOnClickListener { v ->
            showMoreDialog(v)
        }
        menu.findItem(R.id.bookshelf_manager_histroy).actionView?.setOnClickListener { v ->
            saViewModel.toolbar("书架", "书架-更多-历史入口", "入口", "按钮")
            (requireActivity() as MainActivity).changeToHistory()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        menu.findItem(R.id.bookshelf_manager_edit).actionView?.setOnClickListener { v ->
            saViewModel.toolbar("书架", "书架-更多-编辑按钮入口", "入口", "按钮")
            setEditMode(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Only cancel goes through the menu listener; the other items use the action-view click
        // listeners set above. Returning false leaves unhandled items unconsumed.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.bookshelf_manager_cancel -> {
                    cancelEditMode()
                    true
                }
                else -> {
                    false
                }
            }
        }
        binding.shelfList.isNestedScrollingEnabled = false

        // Three columns. isLastRowPartial casts this layout manager to GridLayoutManager, so it
        // must stay a grid.
        binding.shelfList.layoutManager = GridLayoutManager(requireContext(), 3)
        // Lets the header stay visible together with the empty view.
        bookshelfAdapter.setHeaderAndEmpty(true)
        binding.shelfList.adapter = bookshelfAdapter
        // Binding the adapter to the list is what lets getViewByPosition find cell views for
        // showLongClickGuide.
        bookshelfAdapter.bindToRecyclerView(binding.shelfList)
        bookshelfAdapter.openLoadAnimation()

        binding.shelfList.addItemDecoration(libraryItemDecoration)
        binding.shelfList.addOnItemTouchListener(BookshelfItemClickListener(this))
        binding.shelfList.addOnItemTouchListener(BookshelfItemLongClickListener(this))

        // bindLifecycle ties the helper to the view lifecycle. The empty state gets its own text,
        // image and grey background, and the error state gets a message with an empty retry
        // action.
        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            val emptyDesc = getString(R.string.desc_empty_library)
            val emptyBackground = Color.parseColor("#FF888888")
            statusLayout?.let { layout ->
                val state = StatusLayout.State.EMPTY
                (layout.findStateView(state, R.id.state_empty_desc) as TextView).text = emptyDesc
                (layout.findStateView(state, R.id.state_empty_image) as ImageView).setImageResource(2131230956)
                layout.findStateView(state, R.id.state_empty_view).setBackgroundColor(emptyBackground)
            }

            this.setErrorMessage(getString(R.string.something_went_wrong)) { }
        }
        // bookshelfAdapter 绑定空数据视图
        emptyStateView = LayoutInflater.from(requireContext()).inflate(R.layout.library_state_layout_empty, binding.shelfList, false).apply {
            // The empty view's action opens the bookstore tab. The view is installed on the
            // adapter only when a shelf emission is empty.
            findViewById<TextView>(R.id.state_empty_action).setOnClickListener {
                FunctionHelper.openTab(requireContext(), getString(R.string.title_bookstore))
            }
        }

        folderBookAdapter.openLoadAnimation()
        binding.folderRv.isNestedScrollingEnabled = false
        binding.folderRv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.folderRv.adapter = folderBookAdapter
        binding.folderRv.addItemDecoration(FolderItemDecoration())
        binding.folderRv.addOnItemTouchListener(FolderBookItemClickListener(this))
        binding.folderRv.addOnItemTouchListener(FolderBookItemLongClickListener(this))
        //设置推荐图 banner
        headerBannerView = layoutInflater.inflate(R.layout.library_header_layout, binding.shelfList, false) as CardView
        // Banner items are built as BannerActOperation in the actOperation subscription, which is
        // why this cast holds.
        headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner).setOnItemClickListener { _, item ->
            val act = (item as BannerActOperation).act
            FunctionHelper.openActOperation(requireContext(), act)
        }
        //touchHelper 绑定
        itemTouchHelper = ItemTouchHelper(LibraryItemTouchCallback(bookshelfAdapter, this@LibraryFragment))
        // Each grid has its own callback bound to its own adapter. The folder callback is also
        // kept in folderTouchCallback.
        val folderCallback = LibraryItemTouchCallback(folderBookAdapter, this@LibraryFragment)
        folderTouchCallback = folderCallback
        folderItemTouchHelper = ItemTouchHelper(folderCallback)

        //设置toolBar 导航点击
        binding.toolbar.setNavigationOnClickListener {
            // Mirrors the back callback: leave edit mode first, otherwise log the tap and dispatch
            // back.
            if (isEditMode)
                cancelEditMode()
            else {
                saViewModel.toolbar("书架", "书架左返回按钮", "入口", "按钮")
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        // The result arrives through recommendDialogBooks below, and a dialog appears only when
        // the list is non-empty.
        viewModel.requestRecommendDialogBooks(requireContext())

        // Only true values show the toast; false values are ignored.
        disposables.add(
            viewModel.warningEvent.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { warning ->
                    if (warning) {
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.menuClickEvent.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { edit -> setEditMode(edit) }
                .subscribe()
        )
        disposables.add(
            bookshelfAdapter.selectedCount.subject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { count -> updateSelectState(count) }
        )
        // Hides the folder overlay when the folder adapter reports zero books. Non-zero counts
        // leave the overlay as it is.
        disposables.add(
            folderBookAdapter.bookCount.subject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { count ->
                    if (count == 0) {
                        binding.bgFolderView.visibility = View.GONE
                    }
                }
        )
        // The folder adapter emits a pair, and only its second value is used as the selected
        // count.
        disposables.add(
            folderBookAdapter.selectedCount.subject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { selected -> updateSelectState(selected.second) }
        )
        // Each emission replaces the adapter list. The empty view is installed only for an empty
        // list.
        disposables.add(
            viewModel.bookshelf.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { books ->
                    bookshelfAdapter.setNewData(books)
                    if (books.isEmpty()) {
                        emptyStateView?.let { bookshelfAdapter.setEmptyView(it) }
                    }
                }
                .subscribe()
        )
        // A successful delete leaves edit mode, and through setEditMode this also flushes
        // WaitingWorker.
        disposables.add(
            viewModel.deleteResult.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { success -> if (success) cancelEditMode() }
                .subscribe()
        )
        disposables.add(
            viewModel.renameResult.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { success -> if (success) resetFolderNameView() }
                .subscribe()
        )
        disposables.add(
            viewModel.recommendDialogBooks.hide().observeOn(AndroidSchedulers.mainThread())
                .filter { it.books.isNotEmpty() }
                .subscribe { books ->
                    LibraryRecommendDialog.newInstance(books).show(childFragmentManager, "LibraryRecommendDialog")
                }
        )
        disposables.add(
            viewModel.recommendBooks.hide().observeOn(AndroidSchedulers.mainThread())
                .filter { it.books.isNotEmpty() }
                .subscribe { books -> bookshelfAdapter.setRecommendBooks(books.books) }
        )
        // RxBinding click streams emit on the main thread, so these need no observeOn.
        disposables.add(
            binding.shelfSelectAll.clicks().subscribe {
                bookshelfAdapter.selectAll()
            }
        )
        disposables.add(
            binding.shelfDelete.clicks().subscribe {
                deleteDialog.show(childFragmentManager, "LibraryDeleteDialog")
            }
        )
        // Stores the operations for setEditMode and refreshes the banner items. The header itself
        // is added or removed only in setEditMode.
        disposables.add(
            viewModel.actOperation.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { operations ->
                    dialogData = operations
                    headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner)
                        .setData(operations.items.map { act -> BannerActOperation(act) })
                }
        )
        disposables.add(
            viewModel.folderNames.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { names ->
                    folderNames.clear()
                    folderNames.addAll(names)
                }
                .subscribe()
        )
        // Taps from the main view model's navigationClicks are throttled to the first one per
        // second before reaching the shelf list.
        disposables.add(
            mainViewModel.navigationClicks().throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.shelfList.o0(0) }
                .subscribe()
        )
        // A download or a mark removal rebinds every cell so the shelf shows the change.
        disposables.add(
            viewModel.downloadEvent.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bookshelfAdapter.notifyDataSetChanged() }
                .subscribe()
        )
        disposables.add(
            viewModel.removeUpdateMarkResult.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bookshelfAdapter.notifyDataSetChanged() }
                .subscribe()
        )

        // These click subscriptions are collected and added to disposables together below.
        val bgFolder = binding.bgFolderView.clicks().subscribe {
            binding.bgFolderView.visibility = View.GONE
            resetFolderNameView()
        }
        // Only clears the text; the field stays open for typing.
        val folderClose = binding.folderClose.clicks().subscribe {
            binding.etFolderName.setText("")
        }
        // The rename field opens only in edit mode.
        val folderNameClick = binding.tvFolderName.clicks().subscribe {
            if (isEditMode) {
                updateFolderNameView(false, true, true)
            }
        }
        val etFolderName = binding.etFolderName.clicks().subscribe {
            folderNameEditing = true
        }
        val rv = binding.folderRv.clicks().subscribe {
            resetFolderNameView()
        }
        disposables.addAll(bgFolder, folderClose, rv, folderNameClick, etFolderName)

        // Scheduled on each view creation. setEditMode flushes it when edit mode ends.
        WaitingWorker.schedule()
        // Login is announced on this action through the local broadcast manager.
        val filter = IntentFilter("elritix.intent.action.USER_LOGIN")
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(loginReceiver, filter)
    }
    /**
     * Called after a drag in a folder. The positions are forwarded with the folder name to the
     * view model, lib_drag_sort is passed to mFbLogger.a, and logDragSort is recorded.
     */
    override fun onFolderSorted(oldPos: Int, newPos: Int, folderName: String) {
        viewModel.sortFolderBooks(folderName, oldPos, newPos)
        AnalyticsManager.mFbLogger.a(null, "lib_drag_sort")
        AnalyticsManager.mAnalytics.logDragSort()
    }


    /**
     * Adapts an ActOperation to the banner: the item's data is the operation and its image is the
     * operation's image field. As an inner class, it holds a reference to this fragment.
     */
    inner class BannerActOperation(val act: ActOperation) : BannerView.BannerItem<ActOperation> {

        override fun getData(): ActOperation = act

        override fun getImageUrl(): String = act.image

    }
}
