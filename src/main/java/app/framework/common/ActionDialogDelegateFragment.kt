/*
 * Decides whether and when to show a page-specific action dialog, using the pop configuration
 * cached in the application object's pendingTask. That configuration is used only while it has not
 * expired, its count matches the store, and the locale is unchanged. Otherwise ActionDialogWorker
 * is enqueued and its status is observed through WorkStatusObserver. Page events from the view
 * model's actionSubject update the cached pop for a page and then try to show it. tryShowAction
 * checks a task's time window and its stored show time, then either preloads the dialog image or
 * hands the task to the listener. Exit dialogs are asked for through tryShowExitDialog.
 */
package app.framework.common

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.framework.common.view.actiondialog.ActionDialogCallback
import app.framework.common.worker.actiondialog.ActionDialogWorker
import app.userpop.data.UserActionDialogData
import app.userpop.data.UserActionPop
import app.userpop.data.UserActionPopActionDetail
import app.userpop.data.UserActionShowTime
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tibok.app.R
import com.elritix.data.useraction.UserActionDialogDataRepository
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import factory.ViewModelFactory
import io.reactivex.schedulers.Schedulers
import app.framework.common.app.featured.FeaturedDetailDispatcher

class ActionDialogDelegateFragment : Fragment() {

    /**
     * tryShowAction only uses this when it is a FeaturedDetailDispatcher, and skips the dispatch
     * when it is null or of another type.
     */
    var listener: Marker? = null
    var actionDialogView: ActionDialogCallback? = null

    /**
     * Resolved on first use and kept afterwards, so the first access must happen while the
     * fragment has a context. Its pendingTask is the shared pop configuration that every method
     * here reads.
     */
    val miniNovelApp: MiniNovelApp by lazy {
        requireContext().applicationContext as MiniNovelApp
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each event names a page. That page's cached pop is replaced with one holding the event's
        // params, and the page is then tried at once. Nothing is done when pendingTask is null.
        disposables.add(viewModelLazy.actionSubject.hide()
            .subscribe {
                val type = it.page
                val pendingTask = miniNovelApp.pendingTask
                val pop = pendingTask?.pops?.get(type)
                if (pendingTask != null) {
                    val pops = pendingTask.pops
                    // A page without a pop entry is stored with runtime true, so a later cached
                    // refresh of that page goes back through the view model.
                    val runtime = pop?.runtime ?: true
                    val params = it.params
                    pops?.put(type, UserActionPop(runtime, params))
                }
                // pendingTask is read again, so the show step sees the entry that was just
                // written.
                val pendingTask2 = miniNovelApp.pendingTask
                if (pendingTask2 != null) {
                    val popTemp = pendingTask2.pops?.get(type)
                    if (popTemp != null) {
                        // An event of type "APP" asks for the "foreground" action, and any other
                        // type asks for "enter".
                        if (it.type == "APP") {
                            tryShowAction(type, popTemp, "foreground")
                        } else {
                            tryShowAction(type, popTemp, "enter")
                        }
                    }
                }
            })
    }

    /**
     * Returns true only when tryShowAction reports that an exit action was handled. BaseActivity
     * uses that result to skip the default back behaviour.
     */
    fun tryShowExitDialog(useApp: Boolean, extFlag: Boolean): Boolean {
        val element = if (useApp) "APP" else currentPage
        val page = element
        val pendingTask = miniNovelApp.pendingTask
        val acData = pendingTask?.pops?.get(page)
        // With extFlag false the "reader" page never gets an exit dialog. An empty currentPage, a
        // missing configuration or a missing pop for the page also return false.
        if (page.isEmpty() || pendingTask == null || acData == null || !extFlag && page == "reader") {
            return false
        } else {
            // Picks the action key inside the pop. A plain back press uses "exit", and the flagged
            // path uses "exit_from_unlock".
            val type = if (!extFlag) "exit" else "exit_from_unlock"
            return tryShowAction(page, acData, type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is retained across configuration changes, so currentPage and lastConfigKey
        // keep their values. onAttach and onDetach then handle the subscriptions for each new
        // host.
        retainInstance = true
        val page = arguments?.getString("page") ?: ""
        currentPage = page
        // The empty type means a cached refresh shows the "enter" action, never "foreground".
        refreshPage("", page)
    }

    override fun onDestroy() {
        // Disposal is final here, whereas onDetach only clears the subscriptions so the container
        // can be reused.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        // onAttach subscribes again when the retained instance is re-attached.
        disposables.clear()
        super.onDetach()
    }

    /**
     * These lifecycle overrides only forward visibility, pause, resume and view events to the
     * Sensors Data FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * An empty page falls back to currentPage. Fresh cached data is handled directly, and in every
     * other case the worker fetches new data and WorkStatusObserver carries type and page forward.
     */
    fun refreshPage(type: String, element: String) {
        var page = element
        page = page.ifEmpty { currentPage }
        val pendingTask = miniNovelApp.pendingTask
        // Compared before lastConfigKey is updated. For example, a locale change from tag A to tag
        // B forces one worker fetch, and a later call made with B uses the cache again.
        val resetCache = lastConfigKey != RepositoryProvider.getLocaleTag()
        if (resetCache) lastConfigKey = RepositoryProvider.getLocaleTag()
        // expireTime is held in seconds. With expireTime 1700000000 the cache is valid only while
        // the current millisecond time is below 1700000000000, and only while count equals the
        // store's count.
        if (pendingTask != null && System.currentTimeMillis() < pendingTask!!.expireTime * 1000L && pendingTask!!.count == RepositoryProvider.getStoreCount() && !resetCache) {
            handleCachedData(type, page, pendingTask!!)
        } else {
            val req = OneTimeWorkRequest.Builder(ActionDialogWorker::class.java).build()
            WorkManager.getInstance(this@ActionDialogDelegateFragment.requireContext().applicationContext)
                .enqueue(listOf(req))
            // The observer is tied to this fragment's lifecycle, so status updates stop once the
            // fragment is destroyed.
            WorkManager.getInstance(this@ActionDialogDelegateFragment.requireContext().applicationContext)
                .getWorkInfoByIdLiveData(req.id)
                .observe(this, WorkStatusObserver(this@ActionDialogDelegateFragment, type, page))
        }
    }

    /**
     * Only preloads the image into Glide's cache at a size chosen by showType. Showing the dialog
     * is left to ActionDialogImageListener once loading finishes.
     */
    fun loadImage(item: UserActionPopActionDetail, page: String, action: String) {
        val request = Glide.with(this.requireContext()).load(item.image)
        val format = item.showType
        // Sets the width in dp by showType: 1→258, 2→238, 3→260, 4→32, 5→108, and any other
        // value→180.
        val rate = if (format != 1) {
            if (format != 2) {
                if (format != 3) {
                    if (format != 4) {
                        if (format != 5) AppUtils.dipToPxFloat(180) else AppUtils.dipToPxFloat(
                            108f
                        )
                    } else AppUtils.dipToPxFloat(32)
                } else AppUtils.dipToPxFloat(260)
            } else AppUtils.dipToPxFloat(238)
        } else AppUtils.dipToPxFloat(258)
        // Sets the height by the same showType. For example, showType 1 gives 258×106 dp, showType
        // 4 gives 32×42 dp, and an unknown type gives 180×245 dp.
        val request2 = request.override(rate.toInt(), format.let { lastFormat ->
            if (lastFormat != 1) {
                if (lastFormat != 2) {
                    if (lastFormat != 3) {
                        if (lastFormat != 4) {
                            if (lastFormat != 5) AppUtils.dipToPxFloat(245) else AppUtils.dipToPxFloat(
                                108f
                            )
                        } else AppUtils.dipToPxFloat(42)
                    } else AppUtils.dipToPxFloat(310)
                } else AppUtils.dipToPxFloat(91)
            } else AppUtils.dipToPxFloat(106)
        }.toInt()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_cover)
        // The listener receives the item, page and action, so the result of the load can be tied
        // back to the task that asked for it.
        request2.listener(
            ActionDialogImageListener(
                this,
                item,
                page,
                action,
            )
        ).preload()
    }

    /**
     * Pops marked runtime ask the view model for fresh data, and the answer comes back through
     * actionSubject in onAttach. Other pops are tried at once. A page without a pop does nothing.
     */
    fun handleCachedData(type: String, page: String, data: UserActionDialogData) {
        val pop = data.pops?.get(page)
        if (pop != null) {
            if (pop.runtime) {
                viewModelLazy.requestData(page, type)
            } else if (type == "APP") {
                tryShowAction(page, pop, "foreground")
            } else {
                tryShowAction(page, pop, "enter")
            }
        }
        return
    }

    /**
     * Returns true only for "exit", "exit_from_free" and "exit_from_vip" once the task passed its
     * checks and was preloaded or dispatched. All other actions and every rejected case return
     * false.
     */
    fun tryShowAction(page: String, data: UserActionPop, action: String): Boolean {
        val task = data.actions?.get(action)
        // startTime and endTime are in seconds, and both bounds are exclusive. A missing action
        // key rejects the task.
        if (task != null && System.currentTimeMillis() > task.startTime * 1000L && System.currentTimeMillis() < task.endTime * 1000L) {
            // Waits for the first stored show-time record of this task id, which blocks the
            // calling thread until the repository emits it.
            val loopInfo =
                (viewModelLazy.repository as UserActionDialogDataRepository).getUserActionDialogPageShowTime(
                    task.id
                ).subscribeOn(Schedulers.io()).blockingFirst() as UserActionShowTime
            val showTime = loopInfo.showTime
            val loopType = task.isLoop
            // With isLoop 2 and showType 3, a task never shown is preloaded. A shown task is
            // dispatched again, but after the float dialog was closed only once loopTime has
            // passed.
            if (loopType == 2) {
                if (task.showType == 3) {
                    if (showTime <= 0) {
                        loadImage(task, page, action)
                    } else {
                        if (loopInfo.floatDialogClose) {
                            // Here showTime is read as seconds and compared with loopTime; with
                            // loopTime 3600 the task is dispatched again only once more than an
                            // hour has passed since showTime.
                            if (System.currentTimeMillis() - (showTime * 1000L) > (task.loopTime * 1000L)) {
                                (listener as? FeaturedDetailDispatcher)?.dispatchDetail(task)
                            } else {
                                return false
                            }
                        } else {
                            (listener as? FeaturedDetailDispatcher)?.dispatchDetail(task)
                        }
                    }
                } else {
                    // For other loop-2 show types the task is shown once, and any recorded
                    // showTime rejects it.
                    if (showTime > 0) return false
                    loadImage(task, page, action)
                }

            } else {
                // Any isLoop other than 1 or 2 is rejected. isLoop 1 is shown only when there is
                // no recorded showTime.
                if (loopType != 1 || showTime > 0) {
                    return false
                } else {
                    loadImage(task, page, action)
                }
            }
            if (action == "exit" || action == "exit_from_free" || action == "exit_from_vip") {
                return true
            }
            return false
        }
        return false
    }

    val disposables by lazy { CompositeDisposable() }
    var currentPage = ""
    /**
     * Created through the ViewModelFactory, and shared by the actionSubject subscription,
     * requestData calls and the show-time repository lookup.
     */
    val viewModelLazy: UserActionViewModel by viewModels(factoryProducer = {
        ViewModelFactory(1)
    })
    /**
     * Starts as the locale tag at construction, so the first refreshPage does not force a fetch
     * unless the locale changed since then.
     */
    var lastConfigKey = RepositoryProvider.getLocaleTag()

    companion object {
        const val DEFAULT_INDEX = 0
    }


}
