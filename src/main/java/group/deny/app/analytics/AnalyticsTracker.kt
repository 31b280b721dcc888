package group.deny.app.analytics

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import android.content.Context
import androidx.core.os.bundleOf
import app.analytics.FacebookLogger
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_google.AnalyticsHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds

/**
 * Every log call reads these lateinit fields, so all three must be assigned before the first call,
 * or it throws UninitializedPropertyAccessException.
 */
object AnalyticsTracker {
    lateinit var mContext: Context
    lateinit var mFbLogger: FacebookLogger
    lateinit var mAnalytics: AnalyticsHelper
    /** The Sensors SDK once SensorsAnalytics.init has started it. */
    val sensorsDataAPI get() = SensorsAnalytics.sensorsDataApi
    /** The same SDK under the name some screens use; before it starts, the SDK's own idle instance. */
    val sensorsDataApi: SensorsDataAPI get() = sensorsDataAPI ?: SensorsDataAPI.sharedInstance()

    // True while less than 7 days have passed since the stored "log_event_time1" timestamp.
    val withinLogWindow: Boolean
        get() = (System.currentTimeMillis() -
                RepositoryProvider.getSystemRepo().getLastLogEventTime())
                .milliseconds < 7.days

    fun logSearch() {
        if (!withinLogWindow) return
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED)
        mAnalytics.logEvent("search")
    }

    /**
     * Not gated by withinLogWindow, so purchases are always logged. Currency must be blank or a
     * valid ISO 4217 code, or Currency.getInstance throws.
     */
    fun logPurchase(total: Float, currency: String, bookId: String) {
        // The USD fallback applies only to the Facebook event. AppsFlyer and mAnalytics receive
        // the raw currency, blank or not.
        val currencyCode = if (currency.isBlank()) "USD" else currency
        // The float's decimal text, so 0.99f becomes exactly 0.99.
        val amount = BigDecimal(total.toString())
        val iso = Currency.getInstance(currencyCode)

        val parameters = bundleOf(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
            AppEventsConstants.EVENT_PARAM_CONTENT_ID to bookId
        )
        mFbLogger.logger.logPurchase(amount, iso, parameters)

        // Revenue is rounded half-up to 5 decimals to drop float noise. For example, 0.99f widens
        // to 0.9900000095… and is sent as 0.99.
        val afParams = mapOf<String?, Any?>(
            AFInAppEventParameterName.REVENUE to BigDecimal(total.toDouble())
                .setScale(5, RoundingMode.HALF_UP).toDouble(),
            AFInAppEventParameterName.CURRENCY to currency
        )
        AppsFlyerLib.getInstance()
            .logEvent(mContext, AFInAppEventType.PURCHASE, afParams)
        mAnalytics.logPurchase(total, currency)
    }

    fun logAddToWishlist(bookId: String) {
        if (!withinLogWindow) return

        // Each wishlist add counts as a value of 1.0 in USD, whatever the book costs.
        mFbLogger.logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 1.0,
            bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to bookId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to "USD"
            )
        )
        mAnalytics.logAddToWishlist()
        AppsFlyerLib.getInstance()
            .logEvent(mContext, AFInAppEventType.ADD_TO_WISH_LIST, null)
    }

    fun logAddToCart(bookId: String) {
        if (!withinLogWindow) return

        mFbLogger.logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1.0,
            bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to bookId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to "USD",
            )
        )
    }

    /** The signed-in user, for Sensors. */
    fun setUserId(userId: Int) = SensorsAnalytics.loginUser(mContext, userId)

    /** A sign-in's outcome, for Sensors; reason tells why it failed. */
    fun trackLogin(loginType: String, source: String, isSuccess: Boolean, reason: String?) =
        SensorsAnalytics.trackLogin(loginType, source, reason, isSuccess)

    fun logRegistration() {
        if (!withinLogWindow) return
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
        mAnalytics.logEvent("login")
        AppsFlyerLib.getInstance()
            .logEvent(mContext, AFInAppEventType.COMPLETE_REGISTRATION, null)
    }

    /** A gift sent to a book, for Sensors: the gift, its price in coins and the page it was sent from. */
    fun sendGift(bookId: String, giftId: String, source: String, coins: Int) =
        SensorsAnalytics.track(
            "send_gift",
            org.json.JSONObject().put("book_id", bookId).put("gift_id", giftId).put("source_page", source)
                .put("coins", coins)
        )

    /** A check-in within a week of the last logged event counts as a level reached. */
    fun trackLevelUp() {
        if (!withinLogWindow) return
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.LEVEL_ACHIEVED, null)
    }
}
