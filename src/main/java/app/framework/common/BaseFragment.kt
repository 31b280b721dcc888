/*
 * Base for the app's page fragments. It keeps the view binding and subscriptions for the life of
 * the view and loads data once, on the first resume while not hidden. It also wraps sign-in checks
 * and asks for the page's operation popup. On each resume, showActionDialog finds or adds a shared
 * ActionDialogDelegateFragment in the activity and points it at this page's type from
 * ActionDialogPages. The four tab fragments are skipped there. onDestroyView resets the binding,
 * subscriptions, load flag and popup listener, so a recreated view loads and subscribes anew.
 */
package app.framework.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.framework.common.app.featured.FeaturedFragment
import app.framework.common.app.library.LibraryFragment
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.mine.MineFragment
import app.framework.common.app.ranking.HomeRankingFragment
import app.framework.common.view.actiondialog.ActionDialogPages
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; reading binding outside that window throws.
     */
    private var viewBinding: VB? = null
    /** The view's binding; only valid between onCreateView and onDestroyView. */
    val binding: VB
        get() = viewBinding!!
    /** The same binding under the name some pages use. */
    protected val mBinding: VB
        get() = viewBinding!!
    protected val disposables = CompositeDisposable()
    /** The same disposables under the name some pages use. */
    protected val mDisposables: CompositeDisposable
        get() = disposables
    /**
     * Handed to the delegate fragment on each showActionDialog call, and nulled along with the
     * view.
     */
    var actionDialogListener: Marker? = null

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Final, so the binding from createBinding is always stored before the view is used.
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
        // Resetting the flag makes onFirstShow run again for a recreated view, for example one
        // coming back from the back stack.
        disposables.clear()
        viewBinding = null
        dataLoaded = false
        actionDialogListener = null
        super.onDestroyView()
    }

    private var dataLoaded = false

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // The match is by simple class name, so a subclass of a tab fragment has a different name
        // and is not excluded.
        if (!NO_ACTION_DIALOG_FRAGMENTS.contains(javaClass.simpleName)) {
            showActionDialog(this)
        }
        // A fragment resumed while hidden waits for a later resume, since onHiddenChanged never
        // calls onFirstShow.
        if (!dataLoaded && !isHidden) {
            onFirstShow()
            dataLoaded = true
        }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    protected open fun onFirstShow() {
        //Lazy load data here
    }

    fun isBindingNull(): Boolean = viewBinding == null

    protected fun addDisposable(disposable: () -> Disposable) {
        disposables.add(disposable())
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun addDisposables(vararg disposable: Disposable) {
        disposables.addAll(*disposable)
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState)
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
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    open fun getPageName(): String? = null

    /** Runs [action] for a signed-in user; else opens sign-in, whose result comes back under [requestCode]. */
    fun checkLogin(requestCode: Int, action: () -> Unit) {
        // A store count above zero is taken as signed in.
        if (RepositoryProvider.getStoreCount() > 0) action()
        else startActivityForResult(LoginActivity.createIntent(requireContext()), requestCode)
    }

    fun ensureLogin(requestCode: Int, action: () -> Unit) = checkLogin(requestCode, action)

    /** Runs [action] for a signed-in user; else opens sign-in. */
    fun requireLogin(action: () -> Unit) = startLoginOrInvoke(this, getPageName(), action)

    fun doWithLogin(action: () -> Unit) = requireLogin(action)

    /** Asks for this page's operation popup (the tab fragments do it themselves, not on resume). */
    fun showActionDialog() = showActionDialog(this)

    companion object {
        const val NO_VALUE_CODE = 0
        // Does nothing for a fragment whose simple name has no entry in
        // ActionDialogPages.typeByFragment. If the tagged delegate exists, it is re-pointed at
        // this type and refreshed with an empty trigger. Otherwise a new delegate is added, with
        // its page built by formatting the type with getPageName(), and it is not refreshed here.
        fun showActionDialog(fragment: BaseFragment<*>) {
            fragment.javaClass.simpleName.let { fragmentName ->
                ActionDialogPages.typeByFragment[fragmentName]?.let { type ->
                    fragment.requireActivity().supportFragmentManager.findFragmentByTag(
                        "ActionDialogDelegateFragment"
                    ).let {
                        if (it != null && it is ActionDialogDelegateFragment) {
                            it.listener = fragment.actionDialogListener
                            it.currentPage = type
                            it.refreshPage("", type)
                        } else {
                            //add
                            fragment.requireActivity().supportFragmentManager.beginTransaction().run {
                                val page = type.format(fragment.getPageName())
                                // Added under a fixed tag so later calls find this same instance.
                                // commitAllowingStateLoss lets the add run after state is saved,
                                // though it may then be lost on restore.
                                add(0, ActionDialogDelegateFragment().apply {
                                    arguments = Bundle()
                                        .apply {
                                            putString("page", page)
                                        }
                                    listener = fragment.actionDialogListener
                                }, "ActionDialogDelegateFragment").commitAllowingStateLoss()
                            }
                        }
                    }

                }
            }
        }

        // Unlike checkLogin, sign-in is started without a request code, and the action is not run
        // afterwards. The source page goes along as the "source_page" extra.
        fun startLoginOrInvoke(fragment: BaseFragment<*>, sourcePage: String?, action: () -> Unit) {
            if (RepositoryProvider.getStoreCount() > 0) {
                action.invoke()
            } else {
                val intent = LoginActivity.createIntent(fragment.requireContext()).apply {
                    putExtra("source_page", sourcePage)
                }
                fragment.startActivity(intent)
            }
        }

        // Tab fragments left out of the automatic popup request in onResume.
        private val NO_ACTION_DIALOG_FRAGMENTS = listOf(
            FeaturedFragment::class.java.simpleName,
            HomeRankingFragment::class.java.simpleName,
            LibraryFragment::class.java.simpleName,
            MineFragment::class.java.simpleName,
        )
    }

}
