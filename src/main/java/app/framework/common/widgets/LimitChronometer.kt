/*
 * Countdown text view. endTime is an absolute second on the SystemClock.elapsedRealtime clock, set
 * either from a wall-clock deadline or from a duration. tickRunnable shows the time left once a
 * second and calls onTimerFinish when it reaches zero. Ticking starts from startTimer, or on
 * attach once endTime is set, and stops on detach.
 */
package app.framework.common.widgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import group.deny.english.injection.RepositoryProvider
import java.util.Locale

class LimitChronometer(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {
    private var styled: Boolean = false
    private var running: Boolean = false
    private var minAndSecond: Boolean = false
    private var onTimerFinish: (() -> Unit)? = null
    private var timePattern: String? = null

    /** End time in seconds on the [SystemClock.elapsedRealtime] clock. */
    private var endTime: Long = 0

    private val tickRunnable: Runnable = Runnable {
        // Whole seconds left, e.g. endTime 1000 with elapsedRealtime 995400 ms gives 1000 - 995 =
        // 5.
        val remain: Long = (endTime - SystemClock.elapsedRealtime() / 1000)
        // Resetting endTime to 0 keeps startTimer and reattachment from restarting until a new end
        // is set; nothing is posted again.
        if (remain <= 0L) {
            running = false
            endTime = 0
            onTimerFinish?.invoke()
            return@Runnable
        }
        val hours = remain / 3600
        val minutes = (remain % 3600) / 60
        val seconds = remain % 60
        // With minAndSecond the hours fold into minutes: remain 3725 shows "62:05" instead of
        // "01:02:05".
        val time = if (minAndSecond) {
            String.format(Locale.getDefault(), "%02d:%02d", hours * 60 + minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }
        val pattern = timePattern
        // A non-empty timePattern is used as a format string with the time text as its only
        // argument.
        text = if (pattern.isNullOrEmpty()) time else String.format(pattern, time)
        // Only reschedules while running, so onDetachedFromWindow (running false plus
        // removeCallbacks) ends the chain.
        if (running) {
            postDelayed(tickRunnable, 1000)
        }
    }


    @Synchronized
    fun startTimer() {
        // The guard keeps a second tick chain from being posted while one is running.
        if (endTime != 0L && !running) {
            running = true
            post(tickRunnable)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endTime != 0L && !running) {
            running = true
            post(tickRunnable)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        removeCallbacks(tickRunnable)
    }

    fun setElapseTime(time: Long) {
        // time is a wall-clock deadline in epoch seconds. The seconds left until it, plus
        // headerInterceptor.timeOffset, are added to elapsed seconds; e.g. a deadline 60 s ahead
        // with offset 0 gives endTime = elapsed seconds + 60.
        endTime = SystemClock.elapsedRealtime() / 1000 + (time - System.currentTimeMillis() / 1000) +
            RepositoryProvider.store.network.client.headerInterceptor.timeOffset
    }

    fun setLimitDuring(time: Long) {
        // time is a duration in seconds counted from now.
        endTime = SystemClock.elapsedRealtime() / 1000 + time
    }



    fun setStyled(value: Boolean) {
        styled = value
        requestLayout()
        invalidate()
    }

    fun setOnTimerFinishListener(listener: (() -> Unit)?) {
        onTimerFinish = listener
    }

    fun setTimePatterIsMinAndSecond(value: Boolean) {
        minAndSecond = value
    }

    fun setTimePattern(pattern: String?) {
        timePattern = pattern
    }
}
