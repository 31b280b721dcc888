// Out of the build (build-excludes.txt): library code the shrinker merged into AppUtils (RxJava error plugin and scheduler checks, okio segments, okhttp task logging, coroutine select), verbatim as in the first commit.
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

/**
 * Holds static helpers: RxJava error routing and scheduler checks, log formatting, duration text,
 * select timeouts, value accumulation, and okio segment lookup.
 */
object AppUtils {
    /**
     * Volatile, so a handler set on one thread is seen by onRxError on any thread. While it is
     * null, errors go to the current thread's uncaught exception handler.
     */
    @JvmField
    @Volatile
    var errorHandler: Consumer<in Throwable>? = null

    @JvmStatic
    fun logMessage(record: LogRecord, tag: LogTag, name: String) {
        // The name is left-aligned and padded to 22 characters, so the messages line up after it.
        LogFactory.instance.logger().fine(
            "${tag.name} ${String.format("%-22s", name)}: ${record.message}"
        )
    }

    /**
     * Calls the [Callable] and returns its non-null [Scheduler] result.
     */
    @JvmStatic
    fun requireScheduler(callable: Callable<Scheduler>): Scheduler =
        try {
            // A null result becomes a NullPointerException carrying this message. Anything thrown,
            // including that exception, is rethrown through ExceptionHelper.wrapOrThrow.
            ObjectHelper.requireNonNull(callable.call(), "Scheduler Callable result can't be null")
        } catch (ex: Throwable) {
            throw ExceptionHelper.wrapOrThrow(ex)
        }

    @JvmStatic
    fun formatDuration(duration: Long): String {
        // Rounds a nanosecond count to the nearest µs, ms or s, rounding away from zero for
        // negatives. For example, 1,234,567 gives (1,234,567 + 500,000) / 1,000,000 = 1 ms, and
        // -1,500 gives -2 µs. The 999,500 limits make 999,600 ns show as 1 ms rather than 1000 µs.
        val df = when {
            duration <= -999500000 -> "${(duration - 500000000) / 1000000000} s "
            duration <= -999500 -> "${(duration - 500000) / 1000000} ms"
            duration <= 0 -> "${(duration - 500) / 1000} \u00b5s"
            duration < 999500 -> "${(duration + 500) / 1000} \u00b5s"
            duration < 999500000 -> "${(duration + 500000) / 1000000} ms"
            else -> "${(duration + 500000000) / 1000000000} s "
        }

        // Right-aligns the text in six characters, so "1 ms" becomes "  1 ms". The trailing space
        // after "s" keeps it as wide as "ms" and "µs".
        return String.format("%6s", df)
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


        // errorHandler is read once into a local, so a concurrent reset cannot take effect between
        // the check and the call.
        val handler = errorHandler

        if (handler != null) {
            // When the handler accepts the error, it is not reported further. If the handler
            // throws, that exception goes to the uncaught handler, and the original error is then
            // reported below as well.
            try {
                handler.accept(error)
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
        // block must be a SuspendLambda; any other Function1 makes this cast throw
        // ClassCastException.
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
        // Gathers values without allocating for a single one. For example, null plus a gives a; a
        // plus b gives a new list [a, b]; that list plus c gives the same list, now [a, b, c].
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

    /**
     * Returns the index of the segment that contains the byte at `pos`.
     */
    @JvmStatic
    fun SegmentedByteString.findSegmentIndex(pos: Int): Int {
        // The first segments.size entries of okio's directory are cumulative end offsets. The
        // search looks for the first entry that is at least pos + 1. For example, with sizes 3 and
        // 5 the directory is [3, 8], so pos 2 gives 0 and pos 3 gives 1.
        val directory = directory
        val target = pos + 1
        var low = 0
        var high = segments.size - 1
        while (low <= high) {
            // The unsigned shift halves the sum without overflowing to a negative index.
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

}
