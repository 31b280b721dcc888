/*
 * Base for dialog fragments built on a view binding. onCreateView stores the binding the subclass
 * creates. onViewCreated then calls initView. onDestroyView drops the binding and clears every
 * subscription added through removeOnDestroy. The dialog uses a fullscreen loading theme and
 * closes on an outside touch. Lifecycle and visibility changes are also passed to the Sensors Data
 * fragment tracker.
 */
package app.framework.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tibok.app.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBindingFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Null outside the view's lifetime; reading binding or mBinding then throws
     * NullPointerException.
     */
    private var viewBinding: VB? = null
    /** The view's binding; only valid between onCreateView and onDestroyView. */
    val binding: VB
        get() = viewBinding!!
    /** The same binding under the name some pages use. */
    protected val mBinding: VB
        get() = viewBinding!!
    /**
     * It is cleared rather than disposed, so it can take new subscriptions when the view is
     * created again.
     */
    protected val disposables = CompositeDisposable()

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract fun initView()

    /** The subscription ends with the view (its disposables are cleared in onDestroyView). */
    protected fun Disposable.removeOnDestroy() {
        disposables.add(this)
    }

    /**
     * Final, so that every subclass goes through createBinding and the binding is stored before
     * initView runs.
     */
    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = createBinding(inflater, container).also {
            viewBinding = it
        }
        return binding.root
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        disposables.clear()
    }

    /**
     * initView runs after the binding is set, so it may use binding.
     */
    @CallSuper
    @SensorsDataInstrumented
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState)
    }

    /**
     * Replaces the default dialog. The theme and outside-touch cancel matter only when the
     * fragment is shown as a dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
