/*
 * Starts the app's third-party services at launch and routes deferred deep links into one shared
 * value. initialize runs in a fixed order: ad setup, event-logging settings, analytics identity,
 * push tokens, AppsFlyer, the Facebook deferred app link, offline H5 settings with a throttled
 * check job, the Firebase deferred deep link, a delayed channel report, and ad reporting work.
 * Links from OneLink and Firebase both end in deeplinkUri with auto_add_library and a ddl_type tag
 * added. The deeplink fields are shared mutable state, and handleFirebaseDeeplink relies on
 * deeplinkHandled to act at most once.
 */
package app.framework.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.RemoteException

import androidx.core.content.edit
import androidx.lifecycle.e0_2
import androidx.lifecycle.v_2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

import app.framework.common.injection.RepositoryProvider

import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.internal.ads.zzbar
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbnc
import com.google.android.gms.internal.ads.zzbyp
import com.google.android.gms.internal.ads.zzbza
import com.tibok.app.R
import com.elritix.common.network.NetworkConfig
import com.elritix.data.AppLinkCallback

import group.deny.ad.manager.AdmobManager
import group.deny.app.analytics.ActionLogger
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkerHelper
import group.deny.goodbook.common.config.AppConfig
import group.deny.platform_api.PushPlatform

import java.util.regex.Pattern

import kotlin.jvm.internal.s_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import m5.o2_2
import m5.p2_2
import m5.q2_2
import m5.r2_2

import preferences.PreferenceStore

import q3.x_2

import repository.SystemRepository

object SdkManager {
    /**
     * Resolved on first access, so the provider is not called until reportEvent or initialize
     * needs it.
     */
    val systemRepository: SystemRepository by lazy {
        RepositoryProvider.provideSystemRepository()
    }

    /**
     * Saves the channel and queues the report worker only when the repository says a report is
     * still due; otherwise nothing happens. initialize calls this with "google" five seconds after
     * startup.
     */
    fun reportEvent(channel: String) {
        val data = systemRepository
        if (data.shouldReportChannel()) {
            data.saveReportChannel(channel)
            WorkerHelper.enqueueChannelReport()
        }
    }

    @Suppress("LongMethod")
    fun initialize(context: MatrixApplication) {
        // mobile ads
        val adsSettings = r2_2.a()
        // The check and the set happen under the lock on a, so concurrent callers cannot both see
        // c and d false; the first caller sets c and proceeds, and any later call gets false and
        // skips the whole block.
        val startInit = synchronized(adsSettings.a) {
            if (adsSettings.c || adsSettings.d) {
                false
            } else {
                adsSettings.c = true
                true
            }
        }
        if (startInit) {
            synchronized(adsSettings.e) {
                // A RemoteException from these calls is logged and swallowed, so the thread choice
                // below still runs.
                try {
                    adsSettings.d(context)
                    adsSettings.f.zzs(q2_2(adsSettings))
                    adsSettings.f.zzo(zzbnc())
                } catch (e: RemoteException) {
                    zzbza.zzk("MobileAdsSettingManager initialization failed", e)
                }
                zzbar.zzc(context)
                // Both executor branches also need the zzjv flag to be true; if neither pair
                // holds, setup runs on the calling thread.
                if (zzbci.zza.zze() as Boolean && m5.s_2.d.c.zzb(zzbar.zzjv) as Boolean) {
                    zzbza.zze("Initializing on bg thread")
                    zzbyp.zza.execute(o2_2(adsSettings, context))
                } else if (zzbci.zzb.zze() as Boolean && m5.s_2.d.c.zzb(zzbar.zzjv) as Boolean) {
                    zzbyp.zzb.execute(p2_2(adsSettings, context))
                } else {
                    zzbza.zze("Initializing on calling thread")
                    adsSettings.c(context)
                }
            }
        }

        q8.d_2.f(context)

        // Facebook user settings
        if (!h4.a_2.b(x_2::class.java)) {
            // The same pattern repeats for x_2.e, x_2.d and x_2.f: mark the setting true with the
            // current time, then call j with it or call d depending on b. Any Throwable goes to
            // h4.a_2.a instead of aborting initialize.
            try {
                val setting = x_2.e
                setting.c = true
                setting.d = System.currentTimeMillis()
                if (x_2.b.get()) {
                    x_2.a.j(setting)
                } else {
                    x_2.a.d()
                }
            } catch (e: Throwable) {
                h4.a_2.a(x_2::class.java, e)
            }
        }
        x3.e_2.b(q3.k_2.a() as Application, q3.k_2.b())
        if (!h4.a_2.b(x_2::class.java)) {
            try {
                val setting = x_2.d
                setting.c = true
                setting.d = System.currentTimeMillis()
                if (x_2.b.get()) {
                    x_2.a.j(setting)
                } else {
                    x_2.a.d()
                }
            } catch (e: Throwable) {
                h4.a_2.a(x_2::class.java, e)
            }
        }
        q3.k_2.t = true
        q3.k_2.t = true
        if (!h4.a_2.b(x_2::class.java)) {
            try {
                val setting = x_2.f
                setting.c = true
                setting.d = System.currentTimeMillis()
                if (x_2.b.get()) {
                    x_2.a.j(setting)
                } else {
                    x_2.a.d()
                }
            } catch (e: Throwable) {
                h4.a_2.a(x_2::class.java, e)
            }
        }

        // analytics
        ActionLogger.context = context
        ActionLogger.eventsLogger = AppEventsLogger(context)
        ActionLogger.analytics = ad.a_2.a(context)
        // Action history goes to its own private preferences file, separate from PreferenceStore.
        ActionLogger.preferences = context.getSharedPreferences("user_action_pref", Context.MODE_PRIVATE)
        val distinctId = systemRepository.getDistinctId()
        // A stored distinct id is reused as is; the advertising id lookup runs only when it is
        // blank.
        if (distinctId.isNotBlank()) {
            AnalyticsTracker.identify(context, distinctId)
        } else {
            CoroutineScope(e8.d_2.d() + Dispatchers.Main.immediate).launch {
                // The lookup runs on the IO dispatcher and any exception becomes an empty string,
                // so the code after it always has a non-null value.
                var adId = withContext(Dispatchers.IO) {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                }
                // an all-zero advertising id is treated as missing
                if (Pattern.compile("^0[0\\-]+0$").matcher(adId).matches()) {
                    adId = ""
                }
                // A usable id is prefixed and saved, so the next launch takes the stored branch;
                // for example abc-123 becomes tibok_abc-123. With no id, identify is still called
                // with the blank value and nothing is saved, so the lookup repeats next launch.
                if (adId.isNotBlank()) {
                    val id = "tibok_$adId"
                    systemRepository.setDistinctId(id)
                    AnalyticsTracker.identify(context, id)
                } else {
                    AnalyticsTracker.identify(context, adId)
                }
            }
        }
        ad.b_2.a()

        // push
        for (platform in PushPlatform.platforms.values) {
            platform.initialize(context)
        }
        // The token is stored under a key chosen by platform name; a name other than Huawei or
        // Google stores nothing but still queues the token report.
        PushPlatform.registerToken(context) { platform, token ->
            if (platform == "Huawei") {
                PreferenceStore.mPreferences.edit().putString("hw_push_token", token).apply()
            } else if (platform == "Google") {
                PreferenceStore.mPreferences.edit().putString("fcm_token", token).apply()
            }
            WorkerHelper.enqueuePushTokenReport()
        }

        // AppsFlyer
        val conversionListener = ConversionDataListener(context)
        // init with the dev key and conversion listener comes before start; the deep link
        // subscription is added after start.
        AppsFlyerLib.getInstance().init(context.getString(R.string.appsflyer_dev_key), conversionListener, context)
        AppsFlyerLib.getInstance().start(context)
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkCallback(context, 0))

        // Facebook deferred app link
        val appLinkHandler = AppLinkCallback(context, 1)
        val applicationId = q3.k_2.b()
        val applicationContext = context.applicationContext
        q3.k_2.c().execute(com.facebook.applinks.a_2(applicationContext, applicationId, appLinkHandler))

        // h5 offline preload
        val h5Hosts = HashSet(v_2.t("native") as Collection<String>)
        val clientInfo = NetworkConfig.CLIENT_INFO
        val deviceId = NetworkConfig.DEVICE_ID
        // Being a HashSet, a host returned by both v_2.t calls is kept once.
        h5Hosts.addAll(v_2.t(".readerhost.example") as Collection<String>)
        val lang = NetworkConfig.LANG
        val operatorInfo = NetworkConfig.OPERATOR_INFO
        val timezone = NetworkConfig.TIMEZONE
        val userAgent = NetworkConfig.UA
        // If the package lookup fails, C stays unset and the remaining settings are still
        // assigned.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            s_2.C = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        s_2.y = context
        // The offline H5 folder lives under the cache directory, so the system may clear it.
        s_2.x = "${context.cacheDir.absolutePath}/h5_offline"
        s_2.z = "https://api.readerhost.example/"
        s_2.H = h5Hosts
        s_2.A = userAgent
        s_2.D = deviceId
        s_2.E = lang
        s_2.F = timezone
        s_2.G = operatorInfo
        s_2.B = clientInfo
        // Queues the check at most once per five minutes: package_time plus 300000 ms must be in
        // the past. For a last run at 1000000 ms, a launch before 1300000 ms skips it. A missing
        // key reads as 0, so the first launch always queues. REPLACE drops a pending run of the
        // same name, and the time is saved when the job is queued, not when it finishes.
        if (PreferenceStore.mPreferences2.getLong("package_time", 0) + 5 * 60 * 1000 < System.currentTimeMillis()) {
            WorkerHelper.workManager.a(
                "H5OfflineCheckWorker",
                ExistingWorkPolicy.REPLACE,
                WorkerHelper.buildWorkRequest("H5OfflineCheckWorker", null) as OneTimeWorkRequest
            ).i()
            PreferenceStore.mPreferences2.edit {
                putLong("package_time", System.currentTimeMillis())
            }
        }

        // firebase deeplink
        if (systemRepository.shouldCheckDeferredDeeplink()) {
            // SharedPreferences keeps change listeners only weakly, so the listener is held in a
            // field. It is registered before the stored value is read, so a link written later
            // still reaches handleFirebaseDeeplink.
            deeplinkPrefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)

            deeplinkListener = DeeplinkPrefsListener().also { listener ->
                deeplinkPrefs?.registerOnSharedPreferenceChangeListener(listener)
            }
            // An empty stored value is ignored by handleFirebaseDeeplink.
            deeplinkPrefs?.getString("deeplink", "")?.run(SdkManager::handleFirebaseDeeplink)
        }

        // delay report google channel
        CoroutineScope(e8.d_2.d() + Dispatchers.Main).launch {
            // Runs on the main dispatcher after five seconds; reportEvent decides whether anything
            // is sent.
            delay(5000)
            reportEvent("google")
        }

        AdmobManager.initialize()

        // ad report
        if (RepositoryProvider.getDeviceActiveTime() <= 0) {
            // With no positive device active time, the activation job is queued instead of the ad
            // id report.
            WorkerHelper.enqueueDeviceActivation()
        } else {
            WorkerHelper.workManager.a(
                "ReportADIDWorker",
                ExistingWorkPolicy.REPLACE,
                WorkerHelper.buildWorkRequest("ReportADIDWorker", null) as OneTimeWorkRequest
            ).i()
        }
    }

    val deeplinkUri = e0_2<Uri>()

    var deeplinkPrefs: SharedPreferences? = null
    /**
     * Set by the first non-empty Firebase link and never reset in this object, so later Firebase
     * links in the same process are dropped.
     */
    var deeplinkHandled = false
    var deeplinkListener: DeeplinkPrefsListener? = null

    /**
     * Empty links are ignored. The media source prefers the link's own ndl_pid: a link with
     * ndl_pid=x and source y records x. Params are tracked only when fromCold is false, but the
     * channel switch below always runs.
     */
    fun handleOneLinkInstall(oneLinkUri: String, deeplinkSource: String, fromCold: Boolean, context: Application) {
        if (oneLinkUri.isEmpty()) return

        val fromUri = Uri.parse(oneLinkUri)
            .buildUpon()
            .appendQueryParameter("auto_add_library", "true")
            .appendQueryParameter("ddl_media_source", deeplinkSource)
            .appendQueryParameter("ddl_type", "ddl_type_onelink")
            .build()
        val realMediaSource = fromUri.getQueryParameter("ndl_pid") ?: deeplinkSource
        deeplinkUri.i(fromUri)

        if (!fromCold) {
            trackOneLinkParams(uri = fromUri, deeplinkSource = realMediaSource)
        }

        // The channel is forced to 12000 whatever it was before. The same values are written to
        // the channel preferences and to RepositoryProvider.
        AppConfig.FUNCAT = false
        AppConfig.FC = "12000"
        AppConfig.MEDIA_SOURCE = realMediaSource
        context.getSharedPreferences("channel", Context.MODE_PRIVATE).edit()
            .putString("fc", AppConfig.FC)
            .putString("media_source", AppConfig.MEDIA_SOURCE)
            .apply()

        RepositoryProvider.updateChannel(AppConfig.FC)
        RepositoryProvider.updateMediaSource(AppConfig.MEDIA_SOURCE)
    }

    /**
     * Only the first non-empty call has any effect; the listener is then unregistered, so later
     * preference changes no longer reach here.
     */
    fun handleFirebaseDeeplink(fromFireContent: String) {
        if (fromFireContent.isNotEmpty() && !deeplinkHandled) {
            deeplinkHandled = true
            val fromUri = Uri.parse(fromFireContent)
                .buildUpon()
                .appendQueryParameter("auto_add_library", "true")
                .appendQueryParameter("ddl_type", "ddl_type_firebase")
                .build()

            deeplinkUri.i(fromUri)
            deeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(deeplinkListener)
        }
    }

    /**
     * Keeps only non-blank query parameters whose names start with ndl_, so the auto_add_library
     * and ddl_ parameters added in handleOneLinkInstall are left out. For example,
     * ?ndl_pid=a&ndl_c=&x=1 with source a gives {ndl_pid=a, media_source=a}.
     */
    fun trackOneLinkParams(uri: Uri, deeplinkSource: String) {
        val linkParams = mutableMapOf<String, String>()
        for (key in uri.queryParameterNames) {
            if (key.startsWith("ndl_")) {
                uri.getQueryParameter(key)?.let {
                    if (it.isNotBlank()) {
                        linkParams[key] = it
                    }
                }
            }
        }
        linkParams["media_source"] = deeplinkSource
        AnalyticsTracker.trackEvent("onelink", linkParams)
    }
}
