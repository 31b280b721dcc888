/*
 * Shows the books of the RecommendResult passed to the constructor as a horizontal,
 * center-snapping list inside a dialog. onViewCreated attaches an Epoxy visibility tracker, wires
 * the RecyclerView to the controller's adapter, gives recommend to the controller, records a
 * popup-show event and subscribes to two view-model subjects. The subscriptions live in
 * disposables, which onDestroyView clears. onCreateDialog and onStart set up the window, and
 * dismissCallback runs after each dismiss.
 */
package app.framework.common.app.library.dialog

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
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.app.dialog.ItemClickListener
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.widgets.CenterSnapHelper
import app.ui.binding.RecommendDialog
import com.tibok.app.R
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.model2.RecommendResult

/** The default lets the fragment manager create the dialog again (rotation, restore); that copy shows no books. */
class LibraryRecommendDialog(val recommend: RecommendResult = RecommendResult("", emptyList(), 0, 0, 0)) : DialogFragment() {
    /**
     * clear() ends the subscriptions but leaves the container usable, so a recreated view can add
     * new ones in onViewCreated.
     */
    private val disposables = CompositeDisposable()
    private lateinit var mBinding: RecommendDialog
    /**
     * Each lazy value is created on its first .value access.
     */
    private val mViewModel = lazy(RecommendViewModelProvider(this))
    val saViewModel = lazy(SaViewModelProvider(this))
    val controller = lazy(RecommendDialogControllerProvider(this))
    private val epoxyVisibilityTracker = lazy(EpoxyVisibilityTrackerProvider)
    var dismissCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = RecommendDialog.bind(inflater.inflate(R.layout.dialog_user_action_type6, container, false))
        return mBinding.root
    }

    /**
     * super runs before the callback, so the fragment's own dismissal has already been handled
     * when it fires.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker's partial-impression threshold is set to 75 percent before it is attached.
        epoxyVisibilityTracker.value.run {
            partialImpressionThresholdPercentage = 75
            attach(mBinding.rvRecommendBookList)
        }
        mBinding.rvRecommendBookList.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = controller.value.adapter
            addItemDecoration(GenreSpacingDecoration(5))
        }

        CenterSnapHelper(allowFallback = true).attachToRecyclerView(mBinding.rvRecommendBookList)
        // The default constructor's RecommendResult has an empty list, so a dialog recreated by
        // the system shows no books.
        controller.value.setData(recommend)
        SensorsAnalytics.trackPopupShow(recommend.id.toString(), "1", "init_bookshelf", "", "")

        mBinding.btnClose.setOnClickListener(ItemClickListener(this, 17))
        // Keep the recommendation list in sync with the library state
        disposables.run {
          // hide() exposes the subjects only as observables. Each emission pushes the latest book
          // ids into the controller, or tells that the library is full.
          add(mViewModel.value.loadingSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookIdsConsumer(this@LibraryRecommendDialog)))
          // observeOn makes both consumers run on the main thread.
          add(mViewModel.value.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LibraryFullToastConsumer(this@LibraryRecommendDialog)))
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val popWin =
            Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        popWin.setCancelable(false)
        popWin.setCanceledOnTouchOutside(true)
        return popWin    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart; -1 and -2 give it full width and wrap-content height.
        dialog?.window?.setLayout(-1, -2)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

}
