/*
 * An abstract lifecycle observer that ties a Play Core in-app update check to an activity. On
 * create, unless skipAutoUpdate is set, it requests update info and calls onUpdateStatusChanged
 * when that succeeds. It also registers its install-state listener, which it unregisters on
 * destroy. Subclasses hear of a finished download through onUpdateDownloaded and may then call
 * completeUpdate2 to install.
 */
package group.deny.common

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import group.deny.english.injection.RepositoryProvider

abstract class InAppUpdateLifecycle(val activity: Activity, val skipAutoUpdate: Boolean) :
    LifecycleObserver {

    val store = RepositoryProvider.getSystemRepo()

    /**
     * Built on first access only.
     */
    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(activity.applicationContext)
    }

    val installStateListener: InstallStateListener =
        InstallStateListener(this)

    fun completeUpdate2() {
        // 完成已下载更新的安装 (the Play Core library's own completeUpdate(), once merged in here)
        appUpdateManager.completeUpdate()
    }

    open fun onUpdateStatusChanged() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // 自动检查更新
        if (!skipAutoUpdate) startUpdate(this)
    }

    abstract fun onUpdateDownloaded()

    companion object {

        @JvmStatic
        fun startUpdate(b: InAppUpdateLifecycle) {
            b.appUpdateManager.appUpdateInfo
                .addOnSuccessListener { b.onUpdateStatusChanged() } // 更新应用回调
            b.appUpdateManager.registerListener(b.installStateListener) // 注册安装状态监听
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        appUpdateManager.unregisterListener(installStateListener)
    }

}
