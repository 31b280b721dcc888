package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This time in milliseconds, written with a SimpleDateFormat pattern in the device's locale. */
fun Long.formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
