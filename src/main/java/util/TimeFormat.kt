package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This time in milliseconds, written with a SimpleDateFormat pattern in the device's locale. */
/** How long ago [time] (ms) was, in words ("5 minutes ago"). */
fun android.content.Context.timePeriod(time: Long): String =
    android.text.format.DateUtils.getRelativeTimeSpanString(
        time, System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS
    ).toString()

fun Long.formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
