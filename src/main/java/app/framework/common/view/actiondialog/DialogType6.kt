/*
 * DialogFragment that shows a popup action detail as a horizontal, centre-snapping book carousel
 * built by DialogSixController. bindDetail must run before the view is created, because
 * onViewCreated and the lazy view model both read mActionDetail. onViewCreated wires the list,
 * loads the controller, logs a popup show and subscribes to the view model: eventSubject shows a
 * toast and stateSubject pushes library ids into the controller. Book clicks go through
 * ExclusiveClickListener and the close button through SearchHintClickListener, both given this
 * fragment and 8; the callback's show, dismiss-listener and page-name hooks do nothing and
 * isShowing returns false.
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ActionClickListener
import app.framework.common.ViewClickListener
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.main.ViewModelFactory
import app.framework.common.app.search.hint.SearchHintClickListener
import app.framework.common.view.actiondialog.viewmodel.ActionTypeSixViewModel
import app.framework.common.widgets.CenterSnapHelper
import app.ui.binding.RecommendDialog
import com.tibok.app.R
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import io.reactivex.disposables.CompositeDisposable
import app.userpop.data.UserActionPopActionDetail
import app.model2.Book

/**
 * 弹层类型 6
 */
class DialogType6 : DialogFragment(), ActionDialogCallback {
  lateinit var mActionDetail: UserActionPopActionDetail
  /**
   * Appends to bookIdList without clearing it; every entry must be a Book or the cast throws.
   */
  override fun bindDetail(detail: UserActionPopActionDetail) {
    this.mActionDetail = detail
    detail.books.forEach {
      bookIdList.add((it as Book).id)
    }
  }

  override fun setViewClickListener(listener: ViewClickListener?) {}

  override fun setPageName(page: String) {}

  override fun show() {}

  override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {}

  private lateinit var mBinding: RecommendDialog

  private val disposables = CompositeDisposable()
  private val bookIdList: MutableList<Int> = ArrayList()
  internal var clickListener: View.OnClickListener? = null

  /**
   * Stored for onCloseClick, which forwards the close click to it.
   */
  override fun setActionClickListener(listener: ActionClickListener?) {
    clickListener = listener
  }

  /**
   * Lazy, so the controller and its click listener, which holds this fragment, are built on first
   * use in onViewCreated.
   */
  private val controller by lazy {
    DialogSixController().apply {
      setOnEpoxyItemClickedListener(ExclusiveClickListener(this@DialogType6, 8))
    }
  }

  /**
   * First access must follow bindDetail, since the factory is built from mActionDetail.
   */
  private val mViewModel by lazy {
    ViewModelProvider(this, ViewModelFactory(mActionDetail)).get(ActionTypeSixViewModel::class.java)
  }

  override fun isShowing(): Boolean {
    return false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated without attaching to the container; the binding is kept for onViewCreated.
    return RecommendDialog.bind(inflater.inflate(R.layout.dialog_user_action_type6, container, false)).also {
      mBinding = it
    }.root
  }

  override fun onDestroyView() {
    // Disposes both subject subscriptions so they stop reaching the controller and context once
    // the view is gone; clear leaves the container reusable for a new view.
    disposables.clear()
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // Runs in onStart, when the dialog window exists: full width, height wrapping the content.
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setGravity(Gravity.CENTER)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mBinding.rvRecommendBookList.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = controller.adapter
      addItemDecoration(GenreSpacingDecoration(13))
    }
    CenterSnapHelper(allowFallback = true).attachToRecyclerView(mBinding.rvRecommendBookList)
    // Triggers the first model build from the bound detail.
    controller.setData(mActionDetail)


    //展示打点
    SensorsAnalytics.trackPopupShow(
      mActionDetail.id.toString(),
      "1",
      mActionDetail.popPosition,
      mActionDetail.eventId,
      mActionDetail.groupId
    )


    mBinding.btnClose.setOnClickListener(SearchHintClickListener(this, 8))

    // Each event only shows the Liked_book_full toast; the emitted value is ignored.
    disposables.add(
      mViewModel.eventSubject
          .hide()
          .doOnNext {
            AppUtils.showToast(requireContext(), getString(R.string.Liked_book_full))
          }
          .subscribe()
    )

    // 书籍是否在书架
    disposables.add(
      mViewModel.stateSubject
          .hide()
          .doOnNext {
            // Each emission replaces the library ids and rebuilds, refreshing every item's
            // in-library flag.
            controller.setBookIds(it)
          }
          .subscribe()
    )
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Neither the back key nor an outside touch closes it, leaving closing to the popup's own
    // click handlers.
    val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  /** The close button's click, passed on to the action listener (SearchHintClickListener kind 8). */
  fun onCloseClick(v: View?) {
    clickListener?.onClick(v)
  }
}
