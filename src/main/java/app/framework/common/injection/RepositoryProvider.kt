/*
 * Holds the app-wide backing stores and network settings, and builds repository objects over them.
 * inject must run first. It fills NetworkConfig with the user agent, package, time zone, SIM
 * details and app version, and creates every store from one shared NetworkParams. It also wires
 * the ad manager and picks the user locale from the cache or the system. Each repository getter
 * reads a lateinit store field, so calling one before inject throws. Login and membership flags
 * read the current user from the main store on every access.
 */
package app.framework.common.injection

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.bumptech.glide.load.resource.bitmap.b_2
import com.google.android.gms.common.api.internal.f1_2
import com.tencent.mmkv.MMKV
import com.elritix.common.network.NetworkConfig
import com.elritix.common.network.NetworkParams
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.BookRepository
import com.elritix.data.CategoryDataRepository
import com.elritix.data.ChapterDataRepository
import com.elritix.data.DataStore
import com.elritix.data.IssueReportDataRepository
import com.elritix.data.PaymentRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.ReadingDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.comment.CommentStore
import com.elritix.data.preference.PreferenceDataRepository
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.search.SearchStore
import com.elritix.data.useraction.UserActionDataRepository
import config.AppInfo
import group.deny.ad.core.AdAdapter
import group.deny.ad.core.AdConfigVersion
import group.deny.ad.manager.AdmobManager
import group.deny.app.util.LocaleUtil
import group.deny.goodbook.common.config.AppConfig
import model.UserInfo
import preference.PreferenceStore
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

object RepositoryProvider {

    /**
     * Main backing store, set once by inject; most repositories and all the user getters read
     * through it.
     */
    lateinit var store: DataStore
    lateinit var commentStore: CommentStore
    /**
     * Assigned in inject from the shared NetworkParams and handed only to the user-action
     * repository.
     */
    lateinit var userActionStore: b_2
    lateinit var searchStore: SearchStore
    lateinit var preferenceStore: PreferenceStore



    /**
     * Each getter builds a new repository on every call; nothing is cached here.
     */
    fun getStoreRepository(): StoreDataRepository = StoreDataRepository(store)

    fun getRecommendRepository(): RecommendDataRepository = RecommendDataRepository(store)

    fun getChapterRepository(): ChapterDataRepository = ChapterDataRepository(store)

    fun getIssueReportRepository(): IssueReportDataRepository = IssueReportDataRepository(store)

    /**
     * Preferences use preferenceStore rather than the main store.
     */
    fun getPreferenceRepository(): PreferenceDataRepository = PreferenceDataRepository(preferenceStore)

    fun getProfileRepository(): ProfileDataRepository = ProfileDataRepository(store)

    /**
     * Returns a PaymentRepository built on the main store.
     */
    fun getShelfRepository(): PaymentRepository = PaymentRepository(store)

    fun getVipRepository(): VipDataRepository = VipDataRepository(store)

    fun getAuthRepository(): AuthDataRepository = AuthDataRepository(store)

    fun getBenefitsRepository(): BenefitsDataRepository = BenefitsDataRepository(store)

    fun getReadingRepository(): ReadingDataRepository = ReadingDataRepository(store)

    fun getBookRepository(): BookDataRepository = BookDataRepository(store)

    fun getBookReportRepository(): BookReportDataRepository = BookReportDataRepository(store)

    fun getSearchRepository(): SearchDataRepository = SearchDataRepository(searchStore)

    fun getCommentRepository(): CommentDataRepository = CommentDataRepository(commentStore)

    fun getUserRepository(): UserDataRepository = UserDataRepository(store)

    fun getCategoryRepository(): CategoryDataRepository = CategoryDataRepository(store)

    fun getFeedRepository(): BookRepository = BookRepository(store)

    fun getUserActionRepository() = UserActionDataRepository(userActionStore)

    // The legacy "in" code for Indonesian is sent as "id".
    val languageTag: String
        get() = if (mUserLocale.language == "in") mUserLocale.toLanguageTag().replaceFirst("in", "id")
        else mUserLocale.toLanguageTag()
    /**
     * Stays US until inject replaces it with the cached or system locale.
     */
    var mUserLocale: Locale = Locale.US

    val userInfo: UserInfo?
        get() = store.userInfo

    /**
     * Any id above zero counts as logged in; zero or below means signed out.
     */
    val userId: Int
        get() = store.userId

    val isLoggedIn: Boolean
        get() = userId > 0

    /**
     * vipState 2 counts as subscriber and 1 as VIP. Any other value, or a null userInfo, makes
     * both flags false.
     */
    val isSubscriber: Boolean
        get() = userId > 0 && store.userInfo?.vipState == 2

    val isVip: Boolean
        get() = userId > 0 && store.userInfo?.vipState == 1

    /**
     * Set before any setup work, so repeated calls return early, and a failure partway through is
     * not retried.
     */
    var initialized = false
    fun inject(context: Context) {
        if (initialized) return
        initialized = true

        val channel = AppInfo.CHANNEL
        // URL-encoding escapes spaces and symbols in the model name; a model "Pixel 7" becomes
        // "Pixel+7".
        val agent = "Tibok/Android ${URLEncoder.encode(Build.MODEL, "utf-8")}"
        val pkg = AppConfig.PACKAGE_NAME

        // Reads mUserLocale before the locale block below reassigns it; NetworkConfig.languageTag
        // is then overwritten in that block.
        val languageTag = languageTag

        val timezone: String = TimeZone.getDefault().id
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // SIM operator code and network country ISO, joined by ';'.
        val xSign =
            tm.simOperator.toString() + ';' + tm.getNetworkCountryIso().toString()

        // If the package is not found, the error is only printed and appVersion keeps its previous
        // value.
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            val appVersionName = packageInfo.versionName
            NetworkConfig.appVersion = appVersionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        NetworkConfig.userAgent = agent
        NetworkConfig.env = pkg
        NetworkConfig.languageTag = languageTag
        NetworkConfig.timeZone = timezone
        NetworkConfig.xSign = xSign

        // One NetworkParams instance is shared by every store created below.
        val params = NetworkParams()
        store = DataStore(context, params)
        NetworkConfig.apiVersion = "1"
        commentStore = CommentStore(context, params)
        userActionStore = b_2(context, params)
        f1_2(context, params)
        searchStore = SearchStore(context, params)
        preferenceStore = PreferenceStore(context, params)

        // Update AdmobManager configuration
        val adStore = AdConfigVersion(context, params)
        // These lambdas read userId and the main store at call time, so the ad store sees later
        // logins, and it can clear the user itself.
        adStore.userIdProvider = { userId }
        adStore.userLogoutHandle = { store.clearUser() }
        AdmobManager.store = adStore
        AdmobManager.adsRepository = AdAdapter(adStore)
        AdmobManager.testMode = false

        // User locale
        val cacheLanguage = store.cacheManager.getCacheLanguage()
        // An empty cached value means no language was saved yet. The locale comes from LocaleUtil
        // with no name, becomes the language tag and is saved, so later runs take the else branch.
        if (cacheLanguage.isEmpty()) {
            mUserLocale = LocaleUtil.getLocaleByName(null)
            NetworkConfig.languageTag = mUserLocale.toLanguageTag()
            store.cacheManager.saveCacheLanguage(
                "system:lang",
                mUserLocale.toLanguageTag()
            )
            val section = LocaleUtil.readPreferencesWithConfigLocale(mUserLocale)
            MMKV.g().i(section, "section")
        } else {
            // NetworkConfig gets the cached string as stored, not the tag of the locale LocaleUtil
            // returns.
            mUserLocale = LocaleUtil.getLocaleByName(Locale.forLanguageTag(cacheLanguage))
            NetworkConfig.languageTag = cacheLanguage
        }

        try {
            // Makes the chosen locale the default for later locale-dependent formatting in the
            // process.
            Locale.setDefault(mUserLocale)
        } catch (e: Exception) {
            // Ignored; the previous default locale stays in place.
        }
    }

    /**
     * Evaluating store for run checks the lateinit field, so calling this before inject throws
     * even though the body writes only to NetworkConfig.
     */
    fun setChannel(channel: String) {
        store.run {
            NetworkConfig.channel = channel
        }
    }

    /**
     * Same as setChannel, but for the media source value.
     */
    fun setMediaSource(mediaSource: String) {
        store.run {
            NetworkConfig.mediaSource = mediaSource
        }
    }
}
