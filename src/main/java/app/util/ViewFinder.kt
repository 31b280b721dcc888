package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.framework.common.app.login.LoginExpiredAlertActivity
import core.WorkScheduler
import group.deny.english.injection.RepositoryProvider

/**
 * Shared helpers of the app. The view bindings look up their children here: a child of [rootView]
 * (never the root itself) with the given id, or null when the layout lacks it.
 */
object ViewFinder {

    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun <T : View> find(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChildView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findOptionalView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    /** The app's WorkManager (MiniNovelApp sets it at start). */
    @JvmStatic
    lateinit var workManager: WorkManager

    private fun enqueue(worker: String) =
        WorkScheduler.enqueueUniqueWork(worker, null, workManager, worker.substringAfterLast('.'), ExistingWorkPolicy.KEEP)

    /**
     * The syncs that wait until the app has started (MiniNovelApp runs this 5 s after start): the
     * user's profile, shelf, push token, install referrer and analytics ids.
     */
    @JvmStatic
    fun runDelayedInit(context: Context) {
        listOf(
            "UserInfoSyncWorker",
            "BookshelfPullWorker",
            "PushRegisterWorker",
            "ReportInstallReferrerWorker",
            "group.deny.common.BindAppIdWorker",
        ).forEach { enqueue(it) }
    }

    /** The channel was (re)set: the analytics ids are bound again with it. */
    @JvmStatic
    fun onChannelUpdated() {
        enqueue("group.deny.common.BindAppIdWorker")
    }

    /** A new push token was stored: it is sent to the server for the signed-in user. */
    @JvmStatic
    fun onPushTokenUpdated() {
        enqueue("PushRegisterWorker")
    }

    /**
     * The server said the session expired: the signed-in user is dropped and the login-expired
     * dialog shows.
     */
    @JvmStatic
    fun onUserEvent(context: Context) {
        RepositoryProvider.store.clear()
        context.startActivity(
            Intent(context, LoginExpiredAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * On a launch after the privacy terms were agreed, a device with no signed-in user is signed in
     * again (the first sign-in runs when the user agrees).
     */
    @JvmStatic
    fun ensureInitialized() {
        if (!RepositoryProvider.hasStoreItems() &&
            !RepositoryProvider.store.preferences.getBoolean("privacy_switch", true)
        ) {
            WorkScheduler.startLoginWork()
        }
    }
    /** The text shown for a failed request: the server's description, else a plain one for its code. */
    @JvmStatic
    fun errorMessage(context: android.content.Context, desc: String?, code: Int): String = when {
        !desc.isNullOrBlank() -> desc
        code == com.elritix.common.exception.ResolvedErrorException.ERROR_NETWORK -> context.getString(com.tibok.app.R.string.network_error)
        else -> context.getString(com.tibok.app.R.string.something_went_wrong)
    }

    /** A picked image as the JPEG bytes an upload sends. */
    @JvmStatic
    fun encodeBitmap(bitmap: android.graphics.Bitmap): ByteArray =
        java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    /** Keeps the tab strip [indicator] in step with the pages of [pager]. */
    @JvmStatic
    fun bind(pager: androidx.viewpager2.widget.ViewPager2, indicator: net.lucode.hackware.magicindicator.MagicIndicator) {
        pager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = indicator.onPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = indicator.onPageScrollStateChanged(state)
        })
    }
}
