/*
 * Sets up process-wide state when the app starts and turns incoming deep links into a single
 * stream of pending links. onCreate fills the static holders in order: request headers in
 * ApiConfig, the stores in RepositoryProvider, the locale, the reader options, RouterConfig,
 * analytics, push topics and tokens, WorkManager jobs and the attribution SDKs. Links from
 * AppsFlyer OneLink, the Firebase deferred deep link and the splash screen are rewritten and
 * posted to linkHandler. The main screen observes linkHandler and consumes each link through
 * openDeeplink. ApiConfig and RepositoryProvider.store must be filled before later steps read
 * them, and RouterConfig.internalHost must be set before gotoDeeplinkPage builds a link.
 */
package app.framework.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.TypedValue
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.firebase.FirebaseApp
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tibok.app.R
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.CoreStore
import com.elritix.data.SystemDataRepository
import com.elritix.data.cache.KvStore
import com.elritix.data.preference.PreferenceDataRepository
import com.elritix.data.preference.PreferenceStore
import com.elritix.data.search.SearchStore
import com.elritix.data.useraction.UserActionStore
import core.ApiConfig
import core.WorkScheduler
import repository.SystemRepository
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.util.LocaleUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.PushProvider
import group.deny.reader.config.OptionConfig
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.resource.OfflineConfig
import org.json.JSONObject
import app.analytics.FacebookLogger
import app.platform.PlatformFactory
import app.platform.PushRegistry
import router.AccessChecker
import router.RouterConfig
import runtime.AppDispatchers
import app.util.ViewFinder
import session.SessionStore
import settings.ReaderSettings
import app.userpop.data.UserActionDialogData
import app.analytics.AppPreferences
import app.analytics.ReaderUtils
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

class MiniNovelApp : Application(), Configuration.Provider {

    val activityCallbacks = ActivityLifecycleTracker()
    /**
     * Holds the next link to open, or null once openDeeplink has taken it. postValue from any
     * thread delivers the value on the main thread.
     */
    val linkHandler = MutableLiveData<Uri>()

    /**
     * Lazy, so it is first resolved in onCreate at the distinct-id check, after RepositoryProvider
     * has been filled. Each use casts it to SystemDataRepository to reach coreStore.preferences,
     * and that cast throws ClassCastException if the provider returns another implementation.
     */
    private val systemRepository: SystemRepository by lazy { RepositoryProvider.getSystemRepo() }

    /** The operation popups of every page (ActionDialogWorker fetches them). */
    @Volatile
    var pendingTask: UserActionDialogData? = null

    /**
     * Each pattern and its flag is added to RouterConfig.authPaths in onCreate. Patterns ending in
     * $ must match up to the end of the path, so "/novel/read/12/3" matches the second entry but
     * "/pay/x" matches none. The "/story/read" pattern has no $, so trailing text after its ids
     * still matches.
     */
    private val routerPaths = setOf(
        Regex("/pay$") to true,
        Regex("/novel/read/\\d+(?:/\\d+)?$") to false,
        Regex("/novel/detail/\\d+$") to false,
        Regex("/lottery$") to false,
        Regex("/actcenter$") to false,
        Regex("/notification$") to true,
        Regex("/notification/.*+$") to true,
        Regex("/log/pay$") to true,
        Regex("/log/premium$") to true,
        Regex("/genre$") to false,
        Regex("/genre/\\d+$") to false,
        Regex("/ranking/.*+$") to false,
        Regex("/ranking$") to false,
        Regex("/more/\\d+$") to false,
        Regex("/recommend/\\d+$") to false,
        Regex("/discount/zone/\\d+$") to false,
        Regex("/search$") to false,
        Regex("/account/link$") to true,
        Regex("/settings$") to false,
        Regex("/account/info$") to true,
        Regex("/member/payment$") to true,
        Regex("/member/update$") to true,
        Regex("/novel/preview/\\d+$") to false,
        Regex("/tagbooks$") to false,
        Regex("/channel/\\d+$") to false,
        Regex("/story/read/(\\d+)(?:/(\\d+))?") to false,
    )

    /**
     * Kept as fields so handleFirebaseDeeplink and onTerminate can unregister the listener.
     * SharedPreferences holds its listeners only weakly, so without this field the listener could
     * be collected.
     */
    private var deeplinkPrefs: SharedPreferences? = null
    private var prefChangeListener: PreferenceChangeHandler? = null
    /**
     * Set on the first non-empty Firebase link, so a later preference change cannot post a second
     * one.
     */
    private var deeplinkHandled = false

    /**
     * Only query keys starting with "ndl_" and having non-blank values are reported, in query
     * order, with media_source added last. For "?ndl_pid=abc&ndl_x=&ddl_type=y" with source "s",
     * the result is {ndl_pid=abc, media_source=s}.
     */
    fun reportOneLink(uri: Uri, source: String) {
        val data = linkedMapOf<String, String>().apply {
            uri.queryParameterNames.forEach { key ->
                if (key.startsWith("ndl_")) {
                    uri.getQueryParameter(key)?.takeIf { it.isNotBlank() }?.let { put(key, it) }
                }
            }
            put("media_source", source)
        }
        SensorsAnalytics.trackStartDeferDeeplink("onelink", data)
    }

    fun saveFirstUpdateChannel(source: String) {
        // The flag defaults to true, so with no stored value the channel is saved and reported.
        // profileSetOnce is skipped when sensorsDataApi is null.
        if ((systemRepository as SystemDataRepository).coreStore.preferences.getBoolean("is_first_update_channel", true)) {
            (systemRepository as SystemDataRepository).saveChannel(source)
            val properties = JSONObject()
            properties.put("from_channel", source)
            SensorsAnalytics.sensorsDataApi?.profileSetOnce(properties)
            ViewFinder.onChannelUpdated()
        }
    }

    /**
     * An empty url is ignored. Otherwise the link is tagged with auto_add_library,
     * ddl_media_source and ddl_type before being posted.
     */
    fun handleOneLinkUri(url: String, source: String, intentFilter: Boolean) {
        if (url.isEmpty()) {
            return
        }
        val uri =
            Uri.parse(url).buildUpon()
                .appendQueryParameter("auto_add_library", "true")
                .appendQueryParameter("ddl_media_source", source)
                .appendQueryParameter("ddl_type", "ddl_type_onelink")
                .build()
        // The link's own ndl_pid wins over the caller's source for both the report and the
        // channel. For "...?ndl_pid=abc" with source "s", "abc" is used.
        val mediaSource = uri.getQueryParameter("ndl_pid") ?: source
        linkHandler.postValue(uri)
        // Links that arrived through an intent filter are posted and given a channel but not
        // reported as a deferred link.
        if (!intentFilter) {
            reportOneLink(uri, mediaSource)
        }
        ReaderUtils.initChannel(
            applicationContext,
            "12000",
            mediaSource
        )
    }

    fun handleFirebaseDeeplink(url: String) {
        // An empty url leaves deeplinkHandled false, so a later non-empty value can still be
        // handled.
        if (url.isNotEmpty() && !deeplinkHandled) {
            deeplinkHandled = true
            val uri =
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("auto_add_library", "true")
                    .appendQueryParameter("ddl_type", "ddl_type_firebase")
                    .build()
            linkHandler.postValue(uri)
            // Once a link is posted, no further changes to the deferred-link preferences are
            // needed.
            deeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(prefChangeListener)
        }
    }

    /**
     * A deep link the splash received (<scheme>://deeplink/<path>?<query>) is handed to the main
     * screen as the app link of the same path.
     */
    fun gotoDeeplinkPage(uri: Uri) {
        val query = uri.encodedQuery?.let { "?$it" } ?: ""
        linkHandler.postValue(Uri.parse(RouterConfig.internalHost + (uri.encodedPath ?: "").trimStart('/') + query))
    }

    /** Opens a link taken from linkHandler (the main screen calls this) and clears it. */
    fun openDeeplink(context: Context, uri: Uri) {
        // Cleared first so an observer that receives the value again does not navigate twice.
        // Setting value must happen on the main thread.
        linkHandler.value = null
        AccessChecker().navigate(context, uri.toString(), "deeplink")
    }

    override fun onCreate() { // 应用程序启动时调用
        super.onCreate()

        // Turn on the auto-init setting and persist it (the Facebook SDK's own code, once merged here)
        FacebookSdk.setAutoInitEnabled(true)
        // What the SDKs' init providers do where a manifest merger adds them (this build has none).
        FacebookSdk.sdkInitialize(applicationContext)
        FirebaseApp.initializeApp(this)

        // The providers are installed before any code below starts work through AppDispatchers.
        AppDispatchers.ioProvider = { Dispatchers.IO }
        AppDispatchers.defaultProvider = { Dispatchers.Default }

        RxJavaPlugins.setErrorHandler {

        }

        // The flag makes this block a no-op if RepositoryProvider was already filled.
        if (!RepositoryProvider.initialized) {
            RepositoryProvider.initialized = true

            // URL-encoding keeps the model name header-safe; for example, "Pixel 7" becomes
            // "Pixel+7".
            val userAgent = "ReaderApp/Android " + URLEncoder.encode(Build.MODEL, "utf-8")
            val installId = ReaderUtils.getInstallId(this)
            val language = RepositoryProvider.getLocaleTag()
            val timeZone = TimeZone.getDefault().id
            val telephonyManager =
                this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val systemLanguage = Resources.getSystem().configuration.locales[0].toLanguageTag()
            // A semicolon-separated string of SIM operator, network country, SIM country, roaming
            // as 1 or 0, and the system language tag, with a trailing semicolon. Example:
            // "310260;us;us;0;en-US;".
            val tmInfo =
                "${telephonyManager.simOperator};${telephonyManager.networkCountryIso};${telephonyManager.simCountryIso};${if (telephonyManager.isNetworkRoaming) 1 else 0};$systemLanguage;"
            // If the lookup fails, the trace is printed and VERSION_NAME keeps its previous value.
            // The same holds for the two later version lookups.
            try {
                ApiConfig.VERSION_NAME =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            ApiConfig.UA = userAgent
            ApiConfig.DEVICE_ID = installId
            // This value is overwritten below by the stored or default language.
            ApiConfig.LANG = language
            ApiConfig.TIMEZONE = timeZone
            ApiConfig.OPERATOR_INFO = tmInfo
            // A single ApiClient instance is shared by every store created here.
            val api = ApiClient()
            RepositoryProvider.store = CoreStore(this, api)
            ApiConfig.BUILD_CHANNEL = "1"
            RepositoryProvider.sessionStore = SessionStore(this, api)
            RepositoryProvider.workStore = UserActionStore(this, api)
            RepositoryProvider.preferenceRepo = PreferenceDataRepository(PreferenceStore(this, api))
            RepositoryProvider.analytics = SearchStore(this, api)

            // language sync - use preferences store
            val savedLang = RepositoryProvider.store.preferences.getLanguage()
            // With no saved language, a default locale is chosen, stored under "system:lang" and
            // used for ApiConfig.LANG. Otherwise the raw saved tag goes to ApiConfig.LANG, while
            // mUserLocale gets the normalised locale.
            if (savedLang.isEmpty()) {
                // first time or no saved language, choose default by locale
                RepositoryProvider.mUserLocale = LocaleUtils.normalizeLocale(null)
                RepositoryProvider.store.preferences.putString("system:lang", RepositoryProvider.mUserLocale.toLanguageTag())
                KvStore.get().putInt(LocaleUtils.getLanguageId(RepositoryProvider.mUserLocale), "section")
                ApiConfig.LANG = RepositoryProvider.mUserLocale.toLanguageTag()
            } else {
                RepositoryProvider.mUserLocale = LocaleUtils.normalizeLocale(Locale.forLanguageTag(savedLang))
                ApiConfig.LANG = savedLang
            }
            // A failure to change the JVM default locale is ignored, and startup continues.
            try {
                Locale.setDefault(RepositoryProvider.mUserLocale)
            } catch (e: Exception) {
            }
        }

        if (ReaderUtils.needsChannelInit) {
            // The stored "fc" value, defaulting to "1", becomes the channel. The stored media
            // source defaults to an empty string. Both are copied into ApiConfig.
            this.getSharedPreferences("channel", MODE_PRIVATE).run {
                getString("fc", "1")
                    .also { x -> (if (x == "1") "1" else x).let { ReaderUtils.channel = it } }
                ReaderUtils.mediaSource =
                    getString("media_source", "")

                ApiConfig.CHANNEL = ReaderUtils.channel
                ApiConfig.MEDIA_SOURCE = ReaderUtils.mediaSource
            }
        }

        try {
            ReaderUtils.versionName =
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val readerOption = OptionConfig.create(
            ReaderSettings.load(
                ""
            )
        )
        // 16sp is converted with the system display metrics and truncated. For a scaled density of
        // 2.75, this gives 44.0, which becomes 44 px.
        readerOption.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16.0f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Line and paragraph gaps are 8dp and 10dp, converted to pixels.
        readerOption.lineSpacing = AppUtils.dipToPx(
            8
        )
        readerOption.paragraphSpacing = AppUtils.dipToPx(
            10
        )
        readerOption.fullScreen = false
        readerOption.showProgress = false

        OptionConfig.option = readerOption

        // Because this class is a Configuration.Provider, this first call initialises WorkManager
        // on demand with getWorkManagerConfiguration.
        ViewFinder.workManager = WorkManager.getInstance(applicationContext.applicationContext)

        val SYSTEM_PREF = getSharedPreferences("global_pref", MODE_PRIVATE)
        AppPreferences.mPreferences = SYSTEM_PREF
        val SYSTEM_PREF_2 = getSharedPreferences("global_pref_2", MODE_PRIVATE)
        AppPreferences.mPreferences2 = SYSTEM_PREF_2

        // The returned disposable is kept in the store's disposables. The expiry callback hands
        // the application to ViewFinder.onUserEvent.
        RepositoryProvider.store.disposables.add(
            ExceptionTransform.registerExpiredCallback {
                ViewFinder.onUserEvent(this)
            }
        )

        // route auth paths
        RouterConfig.internalSchema = "readerapp"
        RouterConfig.internalHost = "https://h5.reader.example/"
        RouterConfig.externalHost = "https://h5.reader.example/"
        RouterConfig.authPaths.addAll(routerPaths)
        // The listener mirrors the store's VIP state into RouterConfig.isVip. Calling it once here
        // for a positive checkUserVip value sets isVip at start.
        RepositoryProvider.store.onVipChangedListener =
            {
                RouterConfig.isVip = it
            }
        if (RepositoryProvider.store.checkUserVip() > 0) {
            RepositoryProvider.store.onVipChangedListener?.invoke(true)
        }

        // analytics
        AnalyticsTracker.mContext = this
        AnalyticsTracker.mFbLogger = FacebookLogger(this)
        AnalyticsTracker.mAnalytics = PlatformFactory.createGooglePlatform(this)

        this.getSharedPreferences("user_action_pref", Context.MODE_PRIVATE)

        AppPreferences.mPreferences = getSharedPreferences("global_pref", MODE_PRIVATE)
        AppPreferences.mPreferences2 = getSharedPreferences("global_pref_2", MODE_PRIVATE)

        // A stored distinct id is used directly. Otherwise one is built from the advertising id.
        val distinctId = (systemRepository as SystemDataRepository).coreStore.preferences.getString("distinct_id", "")
        if (distinctId.isNotBlank()) {
            SensorsAnalytics.init(this, distinctId)
        } else {
            // The coroutine starts on the main thread, does the advertising-id lookup on IO, and
            // comes back to the main thread to initialise analytics.
            CoroutineScope(AppDispatchers.newJob() + Dispatchers.Main.immediate).launch {
                val id = withContext(Dispatchers.IO) {
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@MiniNovelApp)
                        // Limited ad tracking, a null id or any exception all yield an empty
                        // string.
                        if (!adInfo.isLimitAdTrackingEnabled) adInfo.id.orEmpty() else ""
                    } catch (e: Exception) {
                        ""
                    }
                }
                // Only a non-blank id is saved, so the next launch skips the lookup. With a blank
                // id, analytics starts with an empty id and nothing is stored, so the lookup is
                // tried again on the next start.
                if (id.isNotBlank()) {
                    val distinctId = getString(R.string.sensor_distinct_id_pre, id)
                    (systemRepository as SystemDataRepository).coreStore.preferences.putString("distinct_id", distinctId)
                    SensorsAnalytics.init(this@MiniNovelApp, distinctId)
                } else {
                    SensorsAnalytics.init(this@MiniNovelApp, id)
                }
            }
        }

        PushRegistry.registerPushProvider()

        // Topic registration for each push platform: every device gets "all", none "debug".
        PushProvider.handlers.values.forEach {
            it.subscribe(this, listOf("all"))
            it.unsubscribe(this, "debug")
        }

        // Huawei and Google tokens are saved under separate keys. Any platform, named or not,
        // triggers onPushTokenUpdated.
        PushProvider.requestPushToken(this) { platform, token ->
            if (platform == "Huawei") {
                AppPreferences.mPreferences.edit().putString("hw_push_token", token).apply()
            } else if (platform == "Google") {
                AppPreferences.mPreferences.edit().putString("fcm_token", token).apply()
            }
            ViewFinder.onPushTokenUpdated()
        }

        // Registered during Application.onCreate, before any activity is created, so the tracker
        // sees every activity.
        registerActivityLifecycleCallbacks(activityCallbacks)

        // clear_all=false is passed to the clearing worker. REPLACE cancels any pending work with
        // the same unique name and queues this one.
        val dataBuilder = Data.Builder()
        dataBuilder.putBoolean("clear_all", false)
        val data = dataBuilder.build()
        ViewFinder.workManager.enqueueUniqueWork(
            "ClearUserActionDialogDataWorker",
            ExistingWorkPolicy.REPLACE,
            WorkScheduler.buildWorkRequest("ClearUserActionDialogDataWorker", data)
        )

        // The dev key comes from resources. Attribution results go to AttributionListener, and
        // OneLink deep links go to DeepLinkHandler after start.
        AppsFlyerLib.getInstance().init(
            resources.getString(R.string.appsflyer_dev_key), AttributionListener(this),
            applicationContext
        )

        AppsFlyerLib.getInstance().start(this)

        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkHandler(this))

        // Fetch the deferred app link in the background (the Facebook SDK's own code, once merged here)
        AppLinkData.fetchDeferredAppLinkData(applicationContext, DeepLinkHandler(this))

        // Firebase deferred deep link on first launch
        if ((systemRepository as SystemDataRepository).coreStore.preferences.getBoolean("is_first_open", true)) {
            // android.content.Context.MODE_PRIVATE
            deeplinkPrefs = applicationContext.getSharedPreferences(
                "google.analytics.deferred.deeplink.prefs",
                0
            )
            // The listener is registered before the current value is read, so a link written in
            // between is not missed. Both paths go through handleFirebaseDeeplink, whose
            // deeplinkHandled flag stops a second post.
            prefChangeListener =
                PreferenceChangeHandler(this@MiniNovelApp)
            deeplinkPrefs?.registerOnSharedPreferenceChangeListener(prefChangeListener)
            deeplinkPrefs?.let { prefs ->
                val firebaseDeeplink = prefs.getString("deeplink", "")
                firebaseDeeplink?.let { handleFirebaseDeeplink(it) }
            }
        }

        // These are the values ApiConfig received above. They are copied so offline H5 requests
        // carry the same headers.
        val channel =
            ApiConfig.CHANNEL
        val deviceId = ApiConfig.DEVICE_ID

        val hosts = setOf(".reader.example")

        val code = ApiConfig.LANG

        val tm = ApiConfig.OPERATOR_INFO

        val timeZone = ApiConfig.TIMEZONE
        val userAgent = ApiConfig.UA
        try {
            OfflineConfig.version =
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        OfflineConfig.application = this
        // Offline packages live under the cache directory, so the system may clear them.
        OfflineConfig.ROOT_DIR_PATH = cacheDir.absolutePath + "/h5_offline"
        // The system property points the app at another server (a test's stand-in), as ApiClient does.
        OfflineConfig.BASE_URL =
            System.getProperty("app.api.url", "https://api.reader.example/")
        OfflineConfig.domainWhiteList.addAll(
            hosts
        )
        OfflineConfig.userAgent = userAgent
        OfflineConfig.deviceId = deviceId
        OfflineConfig.lang = code
        OfflineConfig.timezone = timeZone
        OfflineConfig.operator = tm
        OfflineConfig.channel = channel

        // Check the H5 offline packages at most every five minutes
        if (AppPreferences.mPreferences2.getLong("package_time", 0L) + 300000 < System.currentTimeMillis()) {
            WorkScheduler.enqueueUniqueWork(
                "H5OfflineCheckWorker",
                null,
                ViewFinder.workManager,
                "H5OfflineCheckWorker",
                ExistingWorkPolicy.REPLACE
            )
            AppPreferences.mPreferences2.edit().putLong("package_time", System.currentTimeMillis()).apply()
        }

        // Runs ViewFinder.runDelayedInit on the main thread 5000 ms after startup, outside the
        // launch path.
        Handler(Looper.getMainLooper()).postDelayed({
            ViewFinder.runDelayedInit(this)
        }, 5000)
    }

    /**
     * WorkManager starts on first use (no init provider in this build). Work runs in the app's
     * main process, named after the package.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setDefaultProcessName(packageName).build()

    /**
     * Android only calls this in emulated processes, never on production devices, so the listener
     * normally stays registered until the process ends.
     */
    override fun onTerminate() {
        super.onTerminate()
        deeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(prefChangeListener)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

    }
}
