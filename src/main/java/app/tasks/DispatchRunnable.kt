/*
 * Runs one of many unrelated deferred actions from a single Runnable type, picking the body by the
 * integer kind given at construction and casting target to the type that body needs. Most bodies
 * run once, but the fling-scroll, chronometer and banner bodies post this same instance again, so
 * one object drives a repeating loop until its stop condition holds. The Room invalidation body
 * (kind 7) and getInvalidatedTableIds share the tracker held in target, and the helper must be
 * called inside the transaction kind 7 opens while the database read lock is held.
 */
package app.tasks

import app.bookshelf.AppHelpers
import app.bookshelf.DurationFormat
import app.framework.common.widgets.LimitChronometer
import app.framework.common.widgets.TimeColonSpan
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.InvalidationTracker
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import com.bumptech.glide.m_2
import com.google.android.gms.common.api.internal.x_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.u_2
import dragging.DragController
import fling.FlingController
import flags.ThreadMarker
import java.io.Closeable
import java.io.IOException
import java.util.Formatter
import java.util.logging.Level
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import jobs.DeferredAction
import power.TimedWakeLock
import refresh.RefreshHelper
import scheduling.PendingRequest
import scheduling.TaskHolder
import scheduling.TimeoutCallback
import support.BillingLogEvents
import support.BillingResults
import net.jalvovia.exchange.BillingSetupTask
import support.SqlQuery
import elritix.io.component.widget.BannerView

/**
 * Runnable whose body is selected by [kind]; [target] holds the state that body works on.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Collects the int in column 0 of every log row with invalidated = 1. The tracker's cleanup
     * statement runs only when at least one id was found, so an empty result issues no write. Kind
     * 7 calls this inside a non-exclusive transaction, so the read and the cleanup commit or roll
     * back together.
     */
    fun getInvalidatedTableIds(): Set<Int> {
        val tracker = target as InvalidationTracker
        val invalidatedTableIds = buildSet {
            // use closes the cursor even when reading a row throws.
            tracker.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (invalidatedTableIds.isNotEmpty()) {
            checkNotNull(tracker.cleanupStatement)
            val statement = tracker.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }
        return invalidatedTableIds
    }

    override fun run() {
        // Each branch casts target to its own type. Any kind value without a branch of its own
        // goes to the banner body in else.
        when (kind) {
            0   -> {
                val drawable = target as EmailStateSwitchMap
                drawable.refresh(true)
                drawable.invalidateSelf()
            }
            // One animation frame of an automatic scroll. When needsStart is set, the scroller's
            // clock is reset. Each frame then scrolls the list by a time-based delta and posts
            // itself for the next frame until the stop test passes.
            1   -> {
                val controller = target as FlingController
                if (controller.isAnimating) {
                    if (controller.needsStart) {
                        controller.needsStart = false
                        // lastTime is set to the start time so that the zero check below passes
                        // and the first frame's elapsed time is about 0. A stopTime of -1 keeps
                        // the stop test false until a stop time is set.
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        controller.scroller.startTime = startTime
                        controller.scroller.stopTime = -1L
                        controller.scroller.lastTime = startTime
                        controller.scroller.stopValue = 0.5f
                    }
                    val scroller = controller.scroller
                    // The loop stops once a stop time is set and more than duration ms have passed
                    // since it, or when canScroll is false. After isAnimating is false, any later
                    // run of this runnable does nothing.
                    if (scroller.stopTime > 0L &&
                        AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.duration
                        || !controller.canScroll()) {
                        controller.isAnimating = false
                    } else {
                        if (controller.needsCancel) {
                            controller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Action 3 cancels the gesture the view is tracking.
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            controller.view.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val a = scroller.valueAt(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller.lastTime
                        scroller.lastTime = currentAnimationTimeMillis
                        // a*4 - 4*a*a equals 4a(1-a), which is 1 at a = 0.5 and 0 at a = 0 or 1.
                        // For example, elapsed 16 ms, a = 0.5 and multiplier 2 give 16 * 1 * 2 =
                        // 32. toInt truncates toward zero.
                        val i2 = (elapsed * (a * 4.0f + -4.0f * a * a) * scroller.multiplier).toInt()
                        controller.recycler.scrollListBy(i2)
                        controller.view.postOnAnimation(this)
                    }
                }
            }
            2   -> (target as DragController).setDragState(0)
            3   -> {
                AppHelpers.requireNull(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }
            4   -> {
                // The pending value is read and reset to NOT_SET under mDataLock, so the swap
                // happens atomically for any writer using the same lock. setValue runs after the
                // lock is released.
                val liveData = target as LiveData<Any?>
                val value: Any?
                synchronized(liveData.mDataLock) {
                    value = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                }
                liveData.setValue(value)
            }
            5   -> {
                // State 1 cancels the running animator first, state 2 goes straight on, and any
                // other state returns unchanged. The state then becomes 3 and the animator runs
                // for 500 ms from its current value down to 0.
                val holder = target as FastScroller
                val oldState = holder.mAnimationState
                val animator = holder.mShowHideAnimator
                if (oldState == 1) {
                    animator.cancel()
                } else if (oldState != 2) {
                    return
                }
                holder.mAnimationState = 3
                // animatedValue must be a Float, or the cast fails.
                animator.setFloatValues(animator.animatedValue as Float, 0f)
                animator.duration = 500L
                animator.start()
            }
            6   -> (target as StaggeredGridLayoutManager).checkForGaps()
            7   -> {
                val tracker = target as InvalidationTracker
                // The read lock covers the whole check and read. The body continues only when
                // initialization succeeds, pendingRefresh was true, and the writable database is
                // not already in a transaction. compareAndSet clears pendingRefresh in the same
                // step, so two runs cannot both pass for one request.
                val lock = tracker.database.readWriteLock.readLock()
                lock.lock()
                var invalidatedTableIds: Set<Int>
                try {
                    if (tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false)
                        && !tracker.database.openHelper.writableDatabase.inTransaction()) {
                        val refCountDb = tracker.database.openHelper.writableDatabase
                        refCountDb.beginTransactionNonExclusive()
                        try {
                            invalidatedTableIds = getInvalidatedTableIds()
                            refCountDb.setTransactionSuccessful()
                        } finally {
                            refCountDb.endTransaction()
                        }
                    } else {
                        // Returning inside try still runs the finally block, so the lock is
                        // released.
                        return
                    }
                } catch (e: IllegalStateException) {
                    // An IllegalStateException or SQLiteException becomes an empty set, so the
                    // error is absorbed and no observer is notified.
                    invalidatedTableIds = emptySet()
                } catch (e: SQLiteException) {
                    invalidatedTableIds = emptySet()
                } finally {
                    lock.unlock()
                }
                // Observers are notified after the read lock is released, while holding
                // observerMap's monitor, so the map cannot change during iteration.
                if (invalidatedTableIds.isNotEmpty()) {
                    synchronized(tracker.observerMap) {
                        val iterator1 = tracker.observerMap.iterator()
                        while (iterator1.hasNext()) {
                            val next = iterator1.next()
                            next.value.notifyByTableInvalidStatus(invalidatedTableIds)
                        }
                    }
                }
            }
            8   -> {
                (target as ViewPager).setScrollState(0)
                // The cast above smart-casts target, so populate runs on the same ViewPager.
                target.populate()
            }
            9   -> {
                val helper = target as RefreshHelper
                // updatePending is cleared before update runs, so update sees it as false.
                helper.updatePending = false
                helper.update()
            }
            10  -> {
                // Any Throwable from doWork, Errors included, is stored as the future's exception
                // instead of leaving this run. mFuture is therefore completed whether doWork
                // returns or throws.
                val worker = target as Worker
                try {
                    val result = worker.doWork()
                    worker.mFuture.set(result)
                } catch (t: Throwable) {
                    worker.mFuture.setException(t)
                }
            }
            11  -> {
                val chronometer = target as LimitChronometer
                // Whole seconds remain until endTime, with endTime measured in seconds of
                // elapsedRealtime and clamped at 0. While time remains, the text is formatted and
                // set and the runnable posts itself every 1000 ms. At 0, running is cleared and
                // onTimerFinish is called, or "OVER" is shown when no listener is set.
                val nowAbsoluteTime = SystemClock.elapsedRealtime() / 1000L
                var remain = java.lang.Math.max(chronometer.endTime - nowAbsoluteTime, 0L)
                if (remain > 0L) {
                    val format = chronometer.format
                    val text: String
                    if (format == null) {
                        // With no format set, DurationFormat gets a pattern of four two-digit
                        // fields separated by colons.
                        text = DurationFormat.format(remain, "%1$02d:%2$02d:%3$02d:%4$02d")
                    } else if (chronometer.shortFormat) {
                        // Only minutes and seconds are shown; whole days and hours are dropped.
                        if (remain >= 86400L) {
                            remain -= ((remain / 86400L).toInt() * 86400).toLong()
                        }
                        if (remain >= 3600L) {
                            remain -= remain / 3600L * 3600L
                        }
                        // Example: remain 90061 loses one whole day to become 3661, then one whole
                        // hour to become 61, which gives minutes 1 and remain 1.
                        var minutes = 0L
                        if (remain >= 60L) {
                            minutes = remain / 60L
                            remain -= 60L * minutes
                        }
                        val builder = StringBuilder(11)
                        // The format receives minutes first, then seconds.
                        val formatter = Formatter(builder).format(format, minutes, remain)
                        text = formatter.toString()
                        formatter.close()
                    } else {
                        text = DurationFormat.format(remain, format)
                    }
                    val ss = SpannableStringBuilder(text)
                    if (chronometer.styled) {
                        // The spans cover characters 0-2, 3-5, 6-8 and 9-11, the four two-digit
                        // fields of text laid out like the default pattern.
                        ss.setSpan(TimeColonSpan(), 0, 2, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(TimeColonSpan(), 3, 5, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(TimeColonSpan(), 6, 8, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(TimeColonSpan(), 9, 11, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    chronometer.setText(ss)
                    // Posts itself again each second while time remains.
                    chronometer.postDelayed(this, 1000L)
                } else {
                    chronometer.running = false
                    val listener = chronometer.onTimerFinish
                    if (listener != null) {
                        listener.invoke()
                    } else {
                        chronometer.setText("OVER")
                    }
                }
            }
            12  -> {
                val task = target as BillingSetupTask
                // The client's connection state is reset to 0 and its service is cleared. An event
                // is built from connectionFailed and logged, and that same result is then
                // delivered to the task.
                task.client.connectionState = 0
                task.client.service = null
                val logger = task.client.logger
                val result = BillingResults.connectionFailed
                val event = BillingLogEvents.create(24, 6, result)
                (logger as com.google.common.reflect.w_2).I(event)
                task.deliverResult(result)
            }
            13  -> {
                val requestManager = target as m_2
                requestManager.e.n(requestManager)
            }
            14  -> {
                val activeResources = target as com.bumptech.glide.load.engine.c_2
                // The outer loop exits only on interrupt. An InterruptedException restores the
                // thread's interrupt flag and ends the draining.
                while (true) {
                    try {
                        while (true) {
                            activeResources.b(activeResources.c.remove() as com.bumptech.glide.load.engine.b_2)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            16  -> {
                // Fails the pending request with an IOException whose message is TIMEOUT.
                val exception = IOException("TIMEOUT")
                (target as PendingRequest).fail(exception)
            }
            17  -> {
                val wakeLock = target as TimedWakeLock
                // Under wakeLock.lock, a lock that is still held is released once. If it is still
                // held after that, refCount is forced to 1 before a final release, so any number
                // of outstanding acquires is dropped in that one call.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        wakeLock.tag.toString().plus(" ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.releaseOnce()
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1
                            wakeLock.release()
                        }
                    }
                }
            }
            18  -> {
                val holder = target as TaskHolder
                // fire runs while holding holder.lock, and the safe call skips a null callback.
                synchronized(holder.lock) {
                    (holder.callback as TimeoutCallback?)?.fire()
                }
            }
            19  -> {
                val tracker = target as x_2
                tracker.c = false
                val dragHelper = (tracker.e as BottomSheetBehavior<*>).M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.b(tracker.b)
                } else {
                    val behavior = tracker.e as BottomSheetBehavior<*>
                    if (behavior.L == 2) {
                        behavior.H(tracker.b)
                    }
                }
            }
            20  -> {
                // A successful close returns at once. Only an IOException or RuntimeException is
                // caught and logged at WARNING; any other Throwable propagates from run.
                val exception: Exception = try {
                    (target as Closeable).close()
                    return
                } catch (e: IOException) {
                    e
                } catch (e: RuntimeException) {
                    e
                }
                u_2.a.log(Level.WARNING, "thrown by close()", exception)
            }
            // ThreadLocal stores the value per thread, so only the thread running this runnable
            // sees the marker set to true.
            21  -> ((target as ThreadMarker).marker as ThreadLocal<Boolean>).set(true)
            22  -> (target as DeferredAction).perform()
            else -> {
                val bannerView = target as BannerView
                // The next tick is posted before visibility is checked, so the loop keeps running
                // while the banner is hidden or has fewer than two items. It moves to the next
                // position only when the banner is shown and has at least two items.
                bannerView.loopHandler.postDelayed(bannerView.loopRunnable, bannerView.interval.toLong())
                if (bannerView.isShown && bannerView.adapter.items.size >= 2) {
                    bannerView.currentPosition += 1
                    bannerView.pager.x0(bannerView.currentPosition)
                }
            }
        }
    }
}
