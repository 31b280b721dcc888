package app.framework.common.app.library

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.reply.ReplyItemClickListener
import app.framework.common.app.like.LikeViewModel
import app.framework.common.app.main.MainViewModel
import app.framework.common.widgets.StatusLayoutPresenter
import app.model2.ExtendBookShelf
import app.ui.binding.LibraryBinding
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The library page (page 0 of LikeFragment): the user's shelf, with the grade books recommended
 * for it first. Edit mode (select and delete) is switched through LikeViewModel.libraryEditState,
 * which LikeFragment's header edit and cancel buttons also publish.
 */
class LibraryFragment : BaseFragment<LibraryBinding>(), ScreenAutoTracker {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    //list adapter 书架书籍
    private val bookshelfAdapter by lazy { LibrarySelectAdapter() }

    /** The shelf list's adapter; item clicks read its rows and selection. */
    val adapter: LibrarySelectAdapter get() = bookshelfAdapter

    /** True while books are being selected for deletion. */
    var editMode = false
        private set

    private lateinit var stateHelper: StatusLayoutPresenter

    private val loginReceiver = object : BroadcastReceiver() {
        // 监听登录广播
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Clearing viewModel.disposables first drops loads still running for the previous
            // login. Their results then cannot arrive after the reloads below.
            viewModel.disposables.clear()
            viewModel.requestBookshelf()
            viewModel.requestBookGradeBook()
            viewModel.requestActOperation()
        }
    }

    private val deleteDialog by lazy { LibraryDeleteDialog() }

    private val viewModel: LibraryViewModel by this.viewModels { ViewModelFactory(9) }

    /**
     * Scoped to the parent LikeFragment, whose header shows edit and cancel for this page.
     */
    val mLikeViewModel: Lazy<LikeViewModel> = lazy {
        ViewModelProvider(requireParentFragment(), ViewModelFactory(11))[LikeViewModel::class.java]
    }

    /**
     * Scoped to the activity, so tab re-taps are shared with MainActivity.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(13))[MainViewModel::class.java]
    }

    fun getMAdapter() = bookshelfAdapter

    fun getMViewModel() = viewModel

    /**
     * Inflated without attaching. The container supplies only layout params.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryBinding =
        LibraryBinding.bind(inflater.inflate(R.layout.library, container, false))

    override fun getScreenUrl(): String = "library"

    /**
     * The backslash keeps the key as the literal "$title" and not a string template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "library")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // handle fragment system back key event
        // fragment 的回退处理实现
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In edit mode, Back only leaves edit mode and stays on the shelf.
                if (editMode) {
                    publishEditState(false)
                } else {
                    isEnabled = false
                    // The callback disables itself before re-dispatching. Otherwise onBackPressed
                    // would call this same handler again instead of reaching the next callback or
                    // the activity's default.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must use the same application context as the registration in onViewCreated. Pairing
        // the two per view keeps the receiver registered once.
        LocalBroadcastManager
            .getInstance(requireContext().applicationContext)
            .unregisterReceiver(loginReceiver)
    }

    //选择 删除 全选
    private fun updateSelectState(size: Int) {
        // Select-all shows checked when every shelf book is selected or the shelf is empty. For
        // example, 5 selected of 5 is checked, and 4 of 5 is not.
        binding.selectAll.setOnCheckedChangeListener(null)
        binding.selectAll.isChecked = size == shelfBookCount() || shelfBookCount() == 0
        binding.selectAll.setOnCheckedChangeListener(SelectAllListener(this))
        // A count of 0 shows the plain delete label. A count of 3 fills 3 into
        // library_select_delete_count.
        val countText = if (size == 0) resources.getString(R.string.delete) else String.format(resources.getString(R.string.library_select_delete_count), size)
        binding.selectDelete.text = countText
        binding.selectDelete.isEnabled = size > 0
    }

    private fun shelfBookCount() = bookshelfAdapter.data.count { it.bookShelf.bookId > 0 }

    /** The header's toolbar action on this page: select books to delete. */
    fun onToolbarActionClick() {
        publishEditState(true)
    }

    /** Edit mode goes through LikeViewModel, so the header follows (and allows edit only with books). */
    private fun publishEditState(isEdit: Boolean) {
        mLikeViewModel.value.libraryEditState.value = Triple(0, isEdit, shelfBookCount() > 0)
    }

    private fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
        binding.selectGroup.visibility = if (isEdit) View.VISIBLE else View.GONE
        bookshelfAdapter.editMode = isEdit
        // Entering or leaving edit mode starts from no selection (select-all unticked); clearSelection
        // also rebinds every row.
        bookshelfAdapter.clearSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shelfList.isNestedScrollingEnabled = false

        // Both grids use 3 columns.
        binding.shelfList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.shelfList.adapter = bookshelfAdapter
        binding.shelfList.addOnItemTouchListener(ReplyItemClickListener(this, 3))
        binding.shelfList.addOnItemTouchListener(BookLongClickListener(this))

        stateHelper = StatusLayoutPresenter(binding.libraryListState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(2131230956, getString(R.string.desc_empty_library))
            showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.requestBookshelf() }
        }
        binding.selectAll.setOnCheckedChangeListener(SelectAllListener(this))

        disposables.add(
            bookshelfAdapter.selectionRelay.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { count -> updateSelectState(count) }
        )
        disposables.add(
            viewModel.bookshelfSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { books -> showBooks(books) }
                .subscribe()
        )
        // Grade books fetched after the shelf join it in front of the shelf rows.
        disposables.add(
            viewModel.gradeBookSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { grades -> if (!viewModel.skipGradeMerge) showBooks(grades + viewModel.shelfBooks) }
                .subscribe()
        )
        disposables.add(
            viewModel.deleteResult.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { success ->
                    if (success) {
                        AppUtils.showToast(requireContext(), getString(R.string.successful))
                        publishEditState(false)
                    }
                }
                .subscribe()
        )
        disposables.add(
            binding.selectDelete.clicks().subscribe {
                // With nothing selected the button does nothing; the dialog's delete removes them.
                if (bookshelfAdapter.selectedIds.isNotEmpty()) {
                    deleteDialog.onDelete = { clearCache ->
                        viewModel.deleteBooks(LinkedHashSet(bookshelfAdapter.selectedIds), clearCache)
                    }
                    deleteDialog.show(childFragmentManager, getString(R.string.dialog_book_info_delete_dialog_hint))
                }
            }
        )
        disposables.add(
            mainViewModel.navigationClicks().throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.shelfList.scrollToPosition(0) }
                .subscribe()
        )
        // Only triples whose first value is 0 (this page) switch edit mode.
        mLikeViewModel.value.libraryEditState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            if (state.first == 0 && state.second != editMode) setEditMode(state.second)
        }

        // The action string must match the one the login broadcast is sent with, or the shelf
        // won't reload.
        val filter = IntentFilter("elritix.intent.action.USER_LOGIN")
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(loginReceiver, filter)
    }

    private fun showBooks(books: List<ExtendBookShelf>) {
        bookshelfAdapter.setNewData(books)
        if (books.isEmpty()) stateHelper.showEmpty() else stateHelper.showContent()
        // The header offers edit only while the shelf holds books.
        publishEditState(editMode && shelfBookCount() > 0)
    }
}

/** What the book info dialog of a grade book (a shelf row at [position]) does when it is unliked. */
fun bookInfoDismissListener(fragment: LibraryFragment, position: Int): (ExtendBookShelf) -> Unit = { book ->
    fragment.getMViewModel().markUnlike(book)
}
