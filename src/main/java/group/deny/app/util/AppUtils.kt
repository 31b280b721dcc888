/*
 * Static helpers for the app's screens. They convert dp to pixels with the system display metrics
 * and format dates and prices in the default locale. They also open a store listing with a
 * fallback, mask emails, wrap errors and send the login broadcast. Badge counts are set through
 * vendor-specific launcher broadcasts or content providers, and toasts are shown one at a time.
 * The only shared state is the last toast, which showToast cancels before it shows a new one.
 */
package group.deny.app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.SystemPropertyUtils
import com.elritix.common.exception.ResolvedErrorException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * App-wide helpers: units, toasts, dates, prices, badges. (Rx, coroutine, okio and logging
 * internals that the shrinker merged in here belong to those libraries.)
 */
object AppUtils {
    /**
     * Holds the last toast shown by showToast, so the next call can cancel it before it appears.
     */
    @JvmField
    var toast: Toast? = null

    /**
     * Convert the dp value to pixel according to device density.
     *
     * @param dp   The value to convert
     * @return The converted value.
     */
    @JvmStatic
    fun dipToPx(dp: Int): Int =
        Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                Resources.getSystem().displayMetrics
            )
        )

    /**
     * Formats in the default time zone and locale; a new SimpleDateFormat per call avoids sharing
     * that non-thread-safe class.
     */
    @JvmStatic
    fun formatDate(timeStamp: Long, pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        return sdf.format(calendar.time)
    }

    /**
     * Unrounded variant; uses system metrics, so it ignores any per-context density override.
     */
    @JvmStatic
    fun dipToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )

    @JvmStatic
    fun dipToPxFloat(dp: Int): Float = dipToPxFloat(dp.toFloat())

    /**
     * The number uses the default locale's decimal separator. Example with 3.5: null, blank or
     * "USD" gives "US$3.50", "CNY" gives "CN¥3.50", and "EUR" gives "EUR3.50" with no space.
     */
    @JvmStatic
    fun formatPriceWithCode(price: Float?, currencyCode: String?): String {
        val format = String.format(Locale.getDefault(), "%.2f", price)
        val currencyFormat = when {
            currencyCode == null -> {
                "US$%s"
            }
            currencyCode.trim { it <= ' ' }.isEmpty() -> {
                "US$%s"
            }
            currencyCode == "USD" -> {
                "US$%s"
            }
            currencyCode == "CNY" -> {
                "CN\u00a5%s"
            }
            else -> {
                "$currencyCode%s"
            }
        }
        return String.format(Locale.getDefault(), currencyFormat, format)
    }

    /**
     * Same branches as formatPriceWithCode but with bare symbols and a space: 3.5 with "USD" gives
     * "$ 3.50", "CNY" gives "¥ 3.50", while other codes keep no space, e.g. "EUR3.50".
     */
    @JvmStatic
    fun formatPriceWithSymbol(price: Float?, currencyCode: String?): String {
        val format = String.format(Locale.getDefault(), "%.2f", price)
        val currencyFormat = when {
            currencyCode == null -> {
                "$ %s"
            }
            currencyCode.trim { it <= ' ' }.isEmpty() -> {
                "$ %s"
            }
            currencyCode == "USD" -> {
                "$ %s"
            }
            currencyCode == "CNY" -> {
                "\u00a5 %s"
            }
            else -> {
                "$currencyCode%s"
            }
        }
        return String.format(Locale.getDefault(), currencyFormat, format)
    }

    /**
     * Returns the empty string when the package has no launcher activity; the badge helpers treat
     * that as "skip".
     */
    @JvmStatic
    fun getLauncherClassName(context: Context): String {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.component?.className ?: ""
    }

    /**
     * Open app market.
     *
     * if toPackage is not empty, the function will try to start toPackage first (e.g. start google play)
     * if toPackage was set but application failed to launch, or toPackage not set, launch any available market
     */
    @JvmStatic
    fun openMarket(context: Context, applicationId: String?, toPackage: String?) {
        if (TextUtils.isEmpty(applicationId)) {
            return
        }
        try {
            val uri = Uri.parse("market://details?id=$applicationId")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(toPackage)) {
                intent.setPackage(toPackage)
            }
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Retries once without a target package; the empty toPackage then skips setPackage and
            // also ends recursion, since a second failure is swallowed silently.
            if (!TextUtils.isEmpty(toPackage)) {
                openMarket(context, applicationId, "")
            }
        }
    }

    /**
     * Compares calendar years in the default time zone, so a timestamp near New Year can fall on
     * either side depending on zone.
     */
    @JvmStatic
    fun isSameYear(timeStamp: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp

        val year1 = calendar.get(Calendar.YEAR)

        calendar.timeInMillis = System.currentTimeMillis()

        val year2 = calendar.get(Calendar.YEAR)
        return year1 == year2
    }

    @JvmStatic
    fun maskEmail(email: String) =
        Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
            .replace(email, EMAIL_REPLACEMENT)

    /**
     * Keeps group 1 (local part with '@') and group 3 (first dot label) and replaces group 2 with
     * three stars.
     */
    private const val EMAIL_REPLACEMENT = "\$1" + "***" + "\$3"

    /**
     * Any other throwable is replaced by a fresh ResolvedErrorException with code -2, dropping the
     * original cause.
     */
    @JvmStatic
    fun Throwable.toResolvedError() =
        if (this is ResolvedErrorException) this else ResolvedErrorException(-2, "")

    /**
     * Sends a local broadcast that a user has logged in.
     */
    @JvmStatic
    fun sendUserLoginBroadcast(context: Context) {
        // Only receivers registered through LocalBroadcastManager in this process get it.
        val intent = Intent(NOTIFY_USER_LOGIN_ACTION)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }


    /**
     * A negative count or null context does nothing. Checks run in order: Huawei/Honor by maker or
     * brand, then any device reporting an EMUI version property, then Samsung, Vivo (by name or
     * Vivo OS property) and Lenovo/ZUK. Other devices are left untouched.
     */
    @JvmStatic
    fun setBadgeCount(context: Context?, count: Int) {
        if (count < 0 || context == null) {
            return
        }
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        when {
            manufacturer.equals("HUAWEI", ignoreCase = true) || brand.equals("HUAWEI", ignoreCase = true) || brand.equals("HONOR", ignoreCase = true) -> {
                setHuaweiBadgeCount(context, count)
            }
            !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.build.version.emui")) -> {
                setHuaweiBadgeCount(context, count)
            }
            manufacturer.equals("SAMSUNG", ignoreCase = true) || brand.equals("SAMSUNG", ignoreCase = true) -> {
                try {
                    val launcher = getLauncherClassName(context)
                    // Without a launcher class the vendor broadcast cannot name the icon, so
                    // nothing is sent.
                    if (TextUtils.isEmpty(launcher)) {
                        return
                    }
                    val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                    intent.putExtra("badge_count", count)
                    intent.putExtra("badge_count_package_name", context.packageName)
                    intent.putExtra("badge_count_class_name", launcher)
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            manufacturer.equals("VIVO", ignoreCase = true) || brand.equals("VIVO", ignoreCase = true) || !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.vivo.os.version")) -> {
                try {
                    val launcher = getLauncherClassName(context)
                    if (TextUtils.isEmpty(launcher)) {
                        return
                    }
                    val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                    intent.putExtra("packageName", context.packageName)
                    intent.putExtra("className", launcher)
                    intent.putExtra("notificationNum", count)
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            manufacturer.equals("LENOVO", ignoreCase = true) || brand.equals("LENOVO", ignoreCase = true) || brand.equals("ZUK", ignoreCase = true) -> {
                try {
                    val bundle = Bundle()
                    bundle.putStringArrayList("app_shortcut_custom_id", null)
                    bundle.putInt("app_badge_count", count)
                    val uri = Uri.parse("content://com.android.badge/badge")
                    context.contentResolver.call(uri, "setAppBadgeCount", null, bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Returns true only when the provider call returns without throwing. A null context makes the
     * !! throw, which the catch turns into false.
     */
    @JvmStatic
    fun setHuaweiBadgeCount(context: Context?, count: Int): Boolean {
        var success = false
        try {
            val launchClass = getLauncherClassName(context!!)
            if (TextUtils.isEmpty(launchClass)) {
                return false
            }
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launchClass)
            bundle.putInt("badgenumber", count)
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return success
    }


    /**
     * Action sent by sendUserLoginBroadcast; receivers must register for this exact string.
     */
    const val NOTIFY_USER_LOGIN_ACTION = "elritix.intent.action.USER_LOGIN"

    /** Shows a short toast, cancelling the one shown before (kept in [toast]). */
    @JvmStatic
    fun showToast(context: Context, text: CharSequence?) {
        toast?.cancel()
        // The application context is used because the toast is kept in a static field, which then
        // holds no Activity.
        toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).also { it.show() }
    }
}

/** The top-level form that several screens import. */
fun dipToPxFloat(dp: Int): Float = AppUtils.dipToPxFloat(dp)

/** dp in pixels of the screen's density. */
val Int.dp: Float get() = AppUtils.dipToPxFloat(this)

/** A short toast, as [AppUtils.showToast] shows it. */
fun toast(context: Context, text: CharSequence?) = AppUtils.showToast(context, text)
