/*
 * Refreshes action popups when an activity comes back and styles the status bar when one starts.
 * On start, the status bar is made transparent if the theme sets windowTranslucentStatus. It is
 * given the light style if the app's light-theme flag is true.
 */
package app.framework.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tibok.app.R
import app.tasks.CompatUtils
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var lastActivity: WeakReference<Activity>? = null
    private var lastPausedTime: Long = 0

    override fun onActivityPaused(activity: Activity) {
        lastPausedTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        // The pause time is taken from whichever activity paused last. Example: A is paused at t
        // and resumed at t+5000 ms, so 5000 > 100 and its delegate fragment refreshes with trigger
        // "APP". A pause and resume within 100 ms, or a resume of a different activity, refreshes
        // nothing.
        if (lastActivity?.get() == activity && (System.currentTimeMillis() - lastPausedTime) > 100) {
            if (activity is BaseActivity) {
                activity.delegateFragment?.run {
                    if (this is ActionDialogDelegateFragment) {
                        refreshPage("APP", "")
                    }
                }
            }
        }
        lastActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        var theme = activity.theme
        var array = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowTranslucentStatus))
        val value = array.getBoolean(0, false)
        array?.recycle()
        if (value) {
            CompatUtils.setTransparentStatusBar(activity.window)
        }
        if (activity.resources.getBoolean(R.bool.app_theme_light)) {
            CompatUtils.setLightStatusBar(activity.window, true)
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
