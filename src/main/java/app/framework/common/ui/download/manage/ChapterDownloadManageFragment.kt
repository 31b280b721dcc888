/*
 * Shows the downloaded books for the current book id, lets the user pick entries in an edit mode
 * and delete them, and shows a recommendation grid when nothing is downloaded. All wiring happens
 * in onViewCreated. Toolbar items toggle edit mode through setEditMode. The adapter's selection
 * count drives the select-all box and the delete button. The view model's downloads, recommend,
 * deleteResult and firstShow streams update the list, the state layout and the menu. Deleting goes
 * through a confirmation dialog before the view model is asked to remove anything.
 */
package app.framework.common.ui.download.manage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.app.dialog.NormalDialog
import app.framework.common.ui.home.BookExposure
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import databinding.DownloadManageLayoutBinding
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 下载管理界面-历史下载已缓存界面
 */

class ChapterDownloadManageFragment :
    BaseBindingFragment<DownloadManageLayoutBinding>(),
    ScreenAutoTracker {


    companion object

    /**
     * Missing arguments or a missing "book_id" key give 0. The value is read once and handed to
     * the view model factory, so arguments must be set before mViewModel is first used.
     */
    private val currentBookId: Int by lazy { arguments?.getInt("book_id", 0) ?: 0 }

    private val mViewModel: DownloadManageViewModel by lazy {
        // Provided through this fragment, so the same view model instance is returned across
        // configuration changes and keeps its streams.
        ViewModelProvider(this, DownloadManageViewModel.Factory(currentBookId))
            .get(DownloadManageViewModel::class.java)
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }

    private val mAdapter: DownloadSelectAdapter by lazy {
        DownloadSelectAdapter()
    }

    fun getAdapter(): DownloadSelectAdapter {
        return mAdapter
    }

    private val mEmptyAdapter: DownloadListEmptyRecommendAdapter by lazy { DownloadListEmptyRecommendAdapter() }

    fun getViewModel(): DownloadManageViewModel {
        return mViewModel
    }

    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadManageLayoutBinding {
        return DownloadManageLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Leaving or entering edit mode always drops the current selection, so a selection never
     * carries over between modes.
     */
    fun setEditMode(editMode: Boolean) {
        mBinding.editBar.isVisible = editMode
        getAdapter().editMode = editMode
        getAdapter().clearSelected()
    }

    // The page is set up in onViewCreated.
    override fun initView() {}

    override fun getScreenUrl(): String = "download_list"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "download_list")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.inflateMenu(R.menu.download_manager_menu)
        // Both menu items start hidden until the first downloads emission. The code treats index 0
        // as the edit item and index 1 as the finish item throughout.
        mBinding.toolbar.menu.getItem(0).isVisible = false
        mBinding.toolbar.menu.getItem(1).isVisible = false
        // Tapping edit hides it and shows finish, and tapping finish does the reverse, so at most
        // one of the two is visible. Returning false leaves the click unconsumed.
        mBinding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_edit) {
                setEditMode(true)
                it.isVisible = false
                mBinding.toolbar.menu.getItem(1).isVisible = true
            } else if (it.itemId == R.id.menu_finish) {
                setEditMode(false)
                it.isVisible = false
                mBinding.toolbar.menu.getItem(0).isVisible = true
            }
            getAdapter().clearSelected()
            false
        }

        mBinding.toolbar.setNavigationOnClickListener {
            //Toolbar的左侧按钮，来自于功能，返回/关闭
            activity?.finishAfterTransition()
        }

        //非预期异常显示的页面界面
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            // Tied to the view lifecycle rather than the fragment, so it follows the recreated
            // view.
            bindLifecycle(viewLifecycleOwner)
            setErrorIcon(R.drawable.status_layout_common_error, "")
            // The error page's retry button reloads through the view model.
            setErrorRetry(getString(R.string.something_went_wrong)) {
                mViewModel.refresh()
            }
        }

        mBinding.downloadList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.downloadList.adapter = mAdapter
        // Both decorations receive this fragment rather than the adapter.
        mBinding.downloadList.addItemDecoration(DownloadDividerDecoration(this))
        mBinding.downloadList.addItemDecoration(DownloadHeaderDecoration(this))

        // Keeps the select-all box and the delete button in step with the selection count
        getAdapter().selectCount.subject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The box is checked when every item is selected or the list is empty. For example, 3
            // of 3 gives checked, 2 of 3 gives unchecked, and 0 of 0 gives checked.
            mBinding.selectAll.isChecked = it == mAdapter.data.size || mAdapter.data.size == 0
            // Any selection enables the button and shows the count in its label. Zero turns it
            // gray with a plain lowercase label and disables it.
            if (it != 0) {
                mBinding.deleteButton.setTextColor(Color.parseColor("#FF333333"))
                mBinding.deleteButton.setButtonDrawable(R.drawable.ic_download_list_delete)
                mBinding.deleteButton.text = String.format(getString(R.string.download_delete_num), it)
                mBinding.deleteButton.isEnabled = true
            } else {
                mBinding.deleteButton.setTextColor(Color.parseColor("#FFCCCCCC"))
                mBinding.deleteButton.setButtonDrawable(R.drawable.ic_download_list_delete_gray)
                mBinding.deleteButton.text = getString(R.string.delete).lowercase()
                mBinding.deleteButton.isEnabled = false
            }
        }.removeOnDestroy()

        // Toggles from the box's current checked state, not from the adapter's count, then selects
        // or clears everything to match.
        mBinding.selectAllGroup.clicks().subscribe {
            if (mBinding.selectAll.isChecked) {
                mBinding.selectAll.isChecked = false
                getAdapter().clearSelected()
            } else {
                mBinding.selectAll.isChecked = true
                getAdapter().selectAll()
            }
        }.removeOnDestroy()

        disposables.add(
            mViewModel.downloads.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // An empty list shows the empty state and hides the edit item, so edit mode cannot
                // be entered with nothing to select.
                if (it.isEmpty()) {
                    getAdapter().setNewData(it)
                    mStateHelper.showEmpty()
                    mBinding.toolbar.menu.getItem(0).isVisible = false
                } else {
                    getAdapter().setNewData(it)
                    mStateHelper.showContent()
                    // Edit is shown again only when finish is hidden. This keeps the menu
                    // unchanged while the user is already editing.
                    if (!mBinding.toolbar.menu.getItem(1).isVisible) {
                        mBinding.toolbar.menu.getItem(0).isVisible = true
                    }
                }
            }.subscribe()
        )

        disposables.add(
            mViewModel.recommend.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A null recommendation leaves the empty state without a grid.
                if (it != null) {
                    // The empty state shows the recommended books in a three-column grid, with
                    // clicks routed through EmptyRecommendClickListener.
                    mStateHelper.setEmptyRecommend(
                        getString(R.string.download_list_empty),
                        it.title,
                        GridLayoutManager(requireContext(), 3),
                        mEmptyAdapter, EmptyRecommendClickListener(this, it),
                        EmptyRecommendDecoration()
                    )
                    mEmptyAdapter.setNewData(it.books)
                    // One exposure event is sent per recommended book. Position and index are both
                    // the list index, and name carries the section id.
                    it.books.forEachIndexed { index, bookDetailInfo ->
                        saViewModel.bookExposure(
                            true,
                            "download_list",
                            BookExposure(
                                bookId = bookDetailInfo.bookId.toString(),
                                position = index,
                                index = index,
                                name = it.id.toString()
                            )
                        )
                    }

                    // One section exposure is sent for the whole block at position 0.
                    saViewModel.sectionExposure(it.id.toString(), 0, "download_list", true)
                }
            }
        )

        // After a delete, finish is hidden and edit is shown only if items remain. Edit mode is
        // then left, so the menu and edit bar match the new list.
        mViewModel.deleteResult.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mAdapter.clearSelected()
            mBinding.toolbar.menu.getItem(1).isVisible = false
            mBinding.toolbar.menu.getItem(0).isVisible = mAdapter.data.isNotEmpty()
            setEditMode(false)
        }.subscribe().removeOnDestroy()

        mViewModel.firstShow.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Scrolls the list to whatever position the view model emits.
            mBinding.downloadList.scrollToPosition(it)
        }.subscribe().removeOnDestroy()

        //业务层面的 删除所选
        mBinding.taskDelete.clicks().subscribe {
            // With nothing selected the tap is ignored and no dialog is shown.
            if (getAdapter().selectedIds.isEmpty()) {
                return@subscribe
            }
            val normalDialog = NormalDialog.newInstance(
                getString(R.string.tips),
                getString(R.string.download_list_delete_desc),
                getString(R.string.cancel_cap),
                getString(R.string.delete_cap)
            )
            // On confirm, deleteBooks receives all selected ids. If the worker's current book is
            // among them, the worker's downloadPageCount is set to 2. Every other selected id is
            // also deleted one by one with deleteById on the io scheduler. These subscriptions are
            // kept in the view model's disposables rather than the fragment's.
            normalDialog.onPositive = {
                mViewModel.deleteBooks(mAdapter.selectedIds)
                val toSet = mAdapter.selectedIds
                if (toSet.contains(DownloadChaptersWorkerNovelCat.downloadingBookId)) {
                    DownloadChaptersWorkerNovelCat.downloadPageCount = 2
                }
                val set = HashSet(toSet).apply {
                    remove(DownloadChaptersWorkerNovelCat.downloadingBookId)
                }
                set.forEach {
                    mViewModel.disposables.add(mViewModel.deleteById(it).subscribeOn(Schedulers.io()).subscribe())
                }
            }
            // Shown through the child fragment manager, so the dialog is managed by this fragment.
            normalDialog.show(childFragmentManager, null)
        }.removeOnDestroy()
    }


}
