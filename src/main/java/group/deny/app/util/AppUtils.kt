// Reads okio's internal segment directory.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import app.framework.common.SystemPropertyUtils
import broadcast.LocalBroadcast
import callbacks.Consumer
import com.elritix.common.exception.ResolvedErrorException
import concurrency.Callable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.util.ExceptionHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.q_2
import logging.LogFactory
import logging.LogRecord
import logging.LogTag
import okio.SegmentedByteString
import scheduling.Scheduler

object AppUtils {
    @JvmField
    var toast: Toast? = null

    @JvmField
    @Volatile
    var errorHandler: Consumer<in Throwable>? = null

    @JvmStatic
    fun logMessage(record: LogRecord, tag: LogTag, name: String) {
        // The name is left-aligned and padded to 22 characters so the messages line up.
        LogFactory.instance.logger().fine(
            "${tag.name} ${String.format("%-22s", name)}: ${record.message}"
        )
    }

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
     * Calls the [Callable] and returns its non-null [Scheduler] result.
     */
    @JvmStatic
    fun requireScheduler(callable: Callable<Scheduler>): Scheduler =
        try {
            // A null result becomes a NullPointerException, and any failure leaves as an unchecked
            // exception through wrapOrThrow.
            ObjectHelper.requireNonNull(callable.call(), "Scheduler Callable result can't be null")
        } catch (ex: Throwable) {
            throw ExceptionHelper.wrapOrThrow(ex)
        }

    /**
     * Takes nanoseconds and rounds to the nearest unit. Each threshold sits where rounding would
     * reach 1000, so 999499 gives "999 µs" but 999500 gives "1 ms". Negative values round away
     * from zero.
     */
    @JvmStatic
    fun formatDuration(duration: Long): String {
        val df = when {
            duration <= -999500000 -> "${(duration - 500000000) / 1000000000} s "
            duration <= -999500 -> "${(duration - 500000) / 1000000} ms"
            duration <= 0 -> "${(duration - 500) / 1000} \u00b5s"
            duration < 999500 -> "${(duration + 500) / 1000} \u00b5s"
            duration < 999500000 -> "${(duration + 500000) / 1000000} ms"
            else -> "${(duration + 500000000) / 1000000000} s "
        }

        // Right-aligns to width 6; the trailing space after "s" keeps seconds the same length as
        // "ms" and "µs".
        return String.format("%6s", df)
    }

    @JvmStatic
    fun formatDate(timeStamp: Long, pattern: String): String {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and must not be
        // shared.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        return sdf.format(calendar.time)
    }

    @JvmStatic
    fun dipToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )

    /**
     * A null, blank or "USD" code gives "US$"; "CNY" gives "CN¥"; any other code is put in front
     * unchanged with no space, e.g. (9.5, "EUR") gives "EUR9.50". Digits follow the default
     * locale, so "9,50" is possible.
     */
    @JvmStatic
    fun formatPriceWithCode(price: Float?, currencyCode: String?): String {
        val format = String.format(Locale.getDefault(), "%.2f", price)
        val currencyFormat = when {
            currencyCode == null -> {
                "US$%s"
            }
            // Trimming everything up to ' ' means a code of only spaces or control characters
            // counts as missing.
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
     * Like formatPriceWithCode but with bare symbols and a space: (9.5, "USD") gives "$ 9.50";
     * other codes still get no space.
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

    @JvmStatic
    fun getLauncherClassName(context: Context): String {
        // Returns an empty string when the package has no launch intent; callers check for
        // emptiness.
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
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Retries once with no package. The recursion stops because "" counts as empty, and a
            // failure of the open retry is dropped.
            if (!TextUtils.isEmpty(toPackage)) {
                openMarket(context, applicationId, "")
            }
        }
    }

    /**
     * Compares calendar years in the default time zone against the current time.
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
    fun onRxError(error: Throwable?) {
        @Suppress("NAME_SHADOWING")
        val error = if (error == null) {
            NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
        } else if (error !is OnErrorNotImplementedException && error !is MissingBackpressureException &&
            error !is IllegalStateException && error !is NullPointerException &&
            error !is IllegalArgumentException && error !is CompositeException
        ) {
            // Anything other than a known bug or protocol error is wrapped as undeliverable.
            UndeliverableException(error)
        } else {
            error
        }


        // Read the volatile field once so the check and the call use the same handler.
        val handler = errorHandler

        if (handler != null) {
            try {
                handler.accept(error)
                // When the handler succeeds, nothing else is reported.
                return
            } catch (ex: Throwable) {
                ex.printStackTrace()
                // The handler threw an exception itself, still report the original one below
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), ex)
            }
        }

        error.printStackTrace()
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
    }

    @JvmStatic
    fun registerSelectTimeout(select: kotlinx.coroutines.selects.e_2, timeout: Long, block: Function1<*, *>) {
        val clause = kotlinx.coroutines.selects.a(timeout).a()
        val clauseData = kotlinx.coroutines.selects.d_2(
            select,
            clause.a,
            clause.b,
            clause.d,
            kotlinx.coroutines.selects.h_2.f,
            block as SuspendLambda,
            clause.c
        )
        select.k(clauseData, false)
    }

    @JvmStatic
    fun appendToList(hasValue: Any?, value: Any?): Any? {
        val result: Any? = when {
            hasValue == null -> value
            hasValue is ArrayList<*> -> {
                (hasValue as ArrayList<Any?>).add(value)
                hasValue
            }
            else ->
                ArrayList<Any?>(4).apply {
                    add(hasValue)
                    add(value)
                }
        }
        return result
    }

    @JvmStatic
    fun maskEmail(email: String) =
        Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
            .replace(email, EMAIL_REPLACEMENT)

    /**
     * $1 and $3 refer to the regex groups for the local part with "@" and the dot label.
     */
    private const val EMAIL_REPLACEMENT = "\$1" + "***" + "\$3"

    @JvmStatic
    fun Throwable.toResolvedError() =
        if (this is ResolvedErrorException) this else ResolvedErrorException(-2, "")

    /**
     * Returns the index of the segment that contains the byte at `pos`.
     */
    @JvmStatic
    fun SegmentedByteString.findSegmentIndex(pos: Int): Int {
        val directory = directory
        val target = pos + 1
        var low = 0
        var high = segments.size - 1
        while (low <= high) {
            // ushr keeps the midpoint right even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = directory[mid]
            if (midValue < target) {
                low = mid + 1
            } else if (midValue > target) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // Not found: the segment is the one at the insertion point.
        return low
    }

    /**
     * Sends a local broadcast that a user has logged in.
     */
    @JvmStatic
    fun sendUserLoginBroadcast(context: Context) {
        val intent = Intent(NOTIFY_USER_LOGIN_ACTION)
        // Local broadcasts reach only receivers in this process.
        LocalBroadcast.getInstance(context).sendBroadcast(intent)
    }


    @JvmStatic
    fun setBadgeCount(context: Context?, count: Int) {
        if (count < 0 || context == null) {
            return
        }
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        when {
            q_2.h(manufacturer, "HUAWEI") || q_2.h(brand, "HUAWEI") || q_2.h(brand, "HONOR") -> {
                setHuaweiBadgeCount(context, count)
            }
            // The EMUI property also routes to Huawei when manufacturer and brand do not match.
            !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.build.version.emui")) -> {
                setHuaweiBadgeCount(context, count)
            }
            q_2.h(manufacturer, "SAMSUNG") || q_2.h(brand, "SAMSUNG") -> {
                try {
                    val launcher = getLauncherClassName(context)
                    // With no launcher class there is no broadcast to send.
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
            q_2.h(manufacturer, "VIVO") || q_2.h(brand, "VIVO") || !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.vivo.os.version")) -> {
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
            q_2.h(manufacturer, "LENOVO") || q_2.h(brand, "LENOVO") || q_2.h(brand, "ZUK") -> {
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


    const val NOTIFY_USER_LOGIN_ACTION = "elritix.intent.action.USER_LOGIN"
}
