package group.deny.common

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.install.InstallException
import group.deny.english.injection.RepositoryProvider
import n8.k1_2
import y6.i_2
import y6.j_2
import y7.b_2
import y7.e_2
import y7.g_2
import y7.k_2

abstract class InAppUpdateLifecycle(val activity: Activity, val skipAutoUpdate: Boolean) :
    LifecycleObserver {

    val store = RepositoryProvider.getSystemRepo()

    /**
     * Created on first use from the application context.
     */
    val appUpdateManager: b_2 by lazy {
        InAppUpdateManagerFactory.create(activity.applicationContext)
    }

    /**
     * This same instance is registered in startUpdate and removed in onDestroy.
     */
    val installStateListener: InstallStateListener =
        InstallStateListener(this)

    fun completeUpdate2() {
        // 完成已下载更新的安装
        val manager = appUpdateManager as e_2
        val packageName = manager.c.packageName
        val service = manager.a_3
        val connection = service.a_3
        // With no connection, the install is not requested; error -9 is logged at level 6
        // (Log.ERROR) and reported as InstallException.
        if (connection == null) {
            val loggable = Log.isLoggable("PlayCore", 6)
            val logger = k_2.e
            if (loggable) {
                j3.a.i(logger.c, "onError(%d)", -9)
            }
            k1_2.g(InstallException(-9))
        } else {
            k_2.e.h("completeUpdate(%s)", packageName)
            val taskSource = i_2()
            val request = g_2(service, taskSource, taskSource, packageName, 1)
            connection.a().post(g_2(connection, taskSource, taskSource, request, 2))
        }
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

        // Assumes appUpdateManager is an e_2; any other type makes these casts throw.
        @JvmStatic
        fun startUpdate(b: InAppUpdateLifecycle) {
            (b.appUpdateManager as e_2).a()
                .d(j_2.a) { b.onUpdateStatusChanged() } // 更新应用回调
            (b.appUpdateManager as e_2).b(b.installStateListener) // 注册安装状态监听
        }
    }

    /**
     * Removes the listener added in startUpdate, so no callbacks arrive after destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        (appUpdateManager as e_2).d(installStateListener)
    }

}
