// Out of the build (build-excludes.txt): library code the shrinker merged into MiniNovelApp.onCreate, verbatim as in the
// first commit: the Facebook SDK's auto-init setting and its deferred app link fetch (MiniNovelApp.kt now calls
// AppLinkData.fetchDeferredAppLinkData). The rest of onCreate is in MiniNovelApp.kt.
package app.framework.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.telephony.TelephonyManager
import android.util.TypedValue
import androidx.core.splashscreen.b_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.s0_2
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.i0_2
import androidx.work.impl.model.e_2
import androidx.work.impl.model.f_2
import applink.DeferredLinkTask
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.reflect.w_2
import com.google.firebase.messaging.FirebaseMessaging
import com.tibok.app.R
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.CoreStore
import com.elritix.data.SystemDataRepository
import com.elritix.data.preference.cache.PreferenceCache
import core.ApiConfig
import core.RemoteSource
import core.WorkScheduler
import datasource.LocalSource
import domain.SystemRepository
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.util.LocaleUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.PushManager
import group.deny.platform_google.GooglePushPlatform
import group.deny.reader.config.OptionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.UserEvent
import offline.resource.OfflineConfig
import org.json.JSONObject
import app.platform.PlatformFactory
import app.platform.PushRegistry
import repository.PreferenceRepository
import router.RouterConfig
import runtime.AppDispatchers
import safety.CrashShield
import app.util.ViewFinder
import sdk.AppContextHolder
import sdk.FeatureGate
import sdk.TopicContinuation
import session.SessionStore
import settings.ReaderSettings
import app.userpop.data.UserActionDialogData
import util.ActionTracker
import app.analytics.AppPreferences
import app.analytics.ReaderUtils
import validation.Validator
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

/**
 * Application.onCreate runs on the main thread when the process starts, so the work below adds to
 * startup time except the link fetch, which is handed to an executor.
 */
class MiniNovelApp : Application() {

    /**
     * super.onCreate runs first, then the auto-init setting block, then the deferred link fetch,
     * in that order.
     */
    override fun onCreate() { // 应用程序启动时调用
        super.onCreate()

        // Turn on the auto-init setting and persist it
        if (!CrashShield.isCrashing(FeatureGate::class.java)) {
            // Any Throwable from this block goes to CrashShield.handleThrowable with FeatureGate's
            // class instead of escaping. A failure here therefore does not end onCreate, and the
            // link fetch below still runs.
            try {
                val setting = FeatureGate.autoInitSetting
                setting.value = true
                // The update time is stored in milliseconds since the epoch.
                setting.lastUpdated = System.currentTimeMillis()
                // When FeatureGate is already initialized, the changed setting is written at once.
                // Otherwise only initializeIfNeeded is called here, and writeSetting is not.
                if (FeatureGate.initialized.get()) {
                    FeatureGate.writeSetting(setting)
                } else {
                    FeatureGate.initializeIfNeeded()
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(FeatureGate::class.java, e)
            }
        }

        // ...

        // Fetch the deferred app link in the background
        val linkContext = applicationContext
        // The handler is built with this Application and is given to the task as its completion
        // handler.
        val deepLinkHandler = DeepLinkHandler(this)
        // Arguments are checked on this thread so a null fails here instead of inside the executor
        // task.
        Validator.notNull(linkContext, "context")
        Validator.notNull(deepLinkHandler, "completionHandler")
        Validator.notNull(linkContext, "context")
        // The application id comes from AppContextHolder and is checked before the task is built,
        // together with the context and the handler.
        val applicationId = AppContextHolder.getApplicationId()
        Validator.notNull(applicationId, "applicationId")
        // The task is given the application context of linkContext, the checked applicationId and
        // the handler, and it runs on the executor from AppContextHolder.getExecutor().
        val appContext = linkContext.applicationContext
        AppContextHolder.getExecutor().execute(DeferredLinkTask(appContext, applicationId, deepLinkHandler))
    }
}
