/*
 * Gives subclasses a Fragment that builds their view binding and registers itself as an ad
 * interaction callback with a delegate, which is given loadPageKeys as the source of its page
 * keys. The delegate's value is first read in onCreate, where this fragment is added as its
 * callback. Most callback methods are empty hooks. onLoadingStateChanged and onActivityResult are
 * final, so subclasses cannot override them.
 */
package group.deny.ad.interstitial

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import group.deny.ad.admob.AdDelegateLazy
import group.deny.ad.admob.AdInteractionCallback
import group.deny.ad.admob.LoadingState
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import group.deny.ad.core.AdConfig

abstract class AdBaseFragment<VB : ViewBinding> : Fragment(), AdInteractionCallback {
    /**
     * A lambda is passed rather than its result, so loadPageKeys is not called while this field is
     * initialised.
     */
    private val adDelegate = AdDelegateLazy({ loadPageKeys() }, this)
    /**
     * Non-null only from onCreateView until onDestroyView; outside that window it reads as null.
     */
    var binding: VB? = null
    private val disposables = CompositeDisposable()
    var position = -1

    abstract fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): VB

    /**
     * 需要加载的广告页面标识
     */
    abstract fun loadPageKeys(): ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adDelegate.value.addCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        // The !! cannot fail here, because the line above has just assigned the field.
        return binding!!.root
    }

    final override fun onLoadingStateChanged(loadingState: LoadingState) {
    }

    override fun onLoadingChanged(loadingState: LoadingState) {
    }

    override fun onConfigsUpdated(configs: Map<String, AdConfig>) {
    }

    override fun onPageClosed(page: String) {
    }

    override fun onPageFailed(page: String, index: Int) {
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroyView() {
        // clear() disposes every held subscription but leaves the container usable if the view is
        // created again.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }
}
