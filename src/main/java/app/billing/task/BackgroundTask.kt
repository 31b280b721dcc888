/*
 * Runs one of four jobs chosen by `type`, casting `target` to whatever that job needs. Type 3
 * draws a weakly held view into a bitmap and returns it as a Base64 JPEG string. Type 2 flushes a
 * `ServiceSession` under its lock. Type 1 probes a billing service for supported API levels,
 * stores capability flags and connection state on the client, and reports success or failure. Type
 * 0 runs a `LoadTask` job at background priority and posts a null result.
 */
package app.billing.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.core.os.OperationCanceledException
import app.function.TransformFunction
import app.session.ServiceSession
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzgh
import com.google.android.gms.internal.play_billing.zzgl
import com.google.common.reflect.w_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import net.jalvovia.exchange.BillingResponses
import net.jalvovia.exchange.BillingResult
import net.jalvovia.exchange.BillingResultFactory
import net.jalvovia.exchange.BillingSetupTask

/**
 * A `target` whose class does not match its `type` makes `call()` throw `ClassCastException`;
 * types other than 0–3 just return `target`.
 */
class BackgroundTask(target: Any?, type: Int) : Callable<Any?>, TransformFunction {

  val target: Any?
  val type: Int

  init{
    this.target = target
    this.type = type
  }

  /**
   * Creates a task that returns a Base64-encoded JPEG snapshot of the given view.
   */
  constructor(rootView: View):this(WeakReference(rootView), 3){
  }

  @Throws(IOException::class)
  override fun call(): Any? {

    val type = type
    val target = target

    when (type) {
      3 -> {
        // The view can be collected after the task is built, which yields an empty string, as does
        // a zero-sized view, since `createBitmap` rejects zero dimensions.
        val view = (target as WeakReference<*>).get() as View?
        return if (view == null || view.width == 0 || view.height == 0) {
          ""
        } else {
          // RGB_565 takes two bytes per pixel and has no alpha, so a 100×50 view needs a
          // 10,000-byte bitmap.
          val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
          val canvas = Canvas(bitmap)
          view.draw(canvas)
          val outputStream = ByteArrayOutputStream()
          // Quality 10 on the 0–100 scale trades detail for a small payload.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
          // Flag 2 is `Base64.NO_WRAP`, so the string has no line breaks.
          Base64.encodeToString(outputStream.toByteArray(), 2)
        }
      }

      // Locking the session keeps the flush and reset from interleaving with other code locked on
      // the same object; nothing happens while `pending` is null.
      2 -> synchronized(target as ServiceSession) {
        if (target.pending != null) {
          target.flush()
          if (target.shouldReset()) {
            target.reset()
            target.counter = 0
          }
        }
        return null
      }

      1 -> {
        val setupTask = target as BillingSetupTask
        // A cancelled setup returns without probing and without notifying anyone.
        synchronized(setupTask.lock) {
          if (setupTask.cancelled) {
            return null
          }
        }
        val bundle: Bundle?
        if (!TextUtils.isEmpty(null)) {
          bundle = Bundle()
          bundle.putString("accountName", null)
        } else {
          bundle = null
        }
        // Starting at 3 sends an exception thrown before any probe down the failure path.
        var response = 3
        var resultCode = 0
        try {
          val packageName = setupTask.client.context.packageName
          response = 3
          // Find the highest API level that supports subscriptions
          var subsLevel = 22
          // Walks down from 22 and stops at the first level that answers 0. If level 17 answers
          // first, `subsLevel` is 17; if nothing answers by 3, it becomes 0 after at most 20
          // probes.
          while (true) {
            if (subsLevel < 3) {
              subsLevel = 0
              break
            }
            response = if (bundle == null) {
              setupTask.client.service.zzy(subsLevel, packageName, "subs")
            } else {
              setupTask.client.service.zzc(subsLevel, packageName, "subs", bundle)
            }
            if (response == 0) {
              zzb.zzj("BillingClient", "highestLevelSupportedForSubs: " + subsLevel)
              break
            }
            subsLevel--
          }
          val client = setupTask.client
          client.subscriptionsSupported = subsLevel >= 3
          if (subsLevel < 3) {
            zzb.zzj("BillingClient",
                "In-app billing API does not support subscription on this device.")
            resultCode = 9
          } else {
            resultCode = 1
          }
          // Find the highest API level that supports in-app purchases
          var inAppLevel = 22
          // If no level answers 0, `inAppApiLevel` is not written, so the checks below read
          // whatever value the client already held, and `response` keeps the level-3 answer.
          while (inAppLevel >= 3) {
            response = if (bundle == null) {
              setupTask.client.service.zzy(inAppLevel, packageName, "inapp")
            } else {
              setupTask.client.service.zzc(inAppLevel, packageName, "inapp", bundle)
            }
            if (response == 0) {
              setupTask.client.inAppApiLevel = inAppLevel
              zzb.zzj("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel)
              break
            }
            inAppLevel--
          }
          val level = client.inAppApiLevel
          // Each flag is true at or below the found level; for example, level 17 sets
          // `supportsApi17` down to `supportsApi6` and leaves 19–21 false.
          client.supportsApi21 = level >= 21
          client.supportsApi20 = level >= 20
          client.supportsApi19 = level >= 19
          client.supportsApi17 = level >= 17
          client.supportsApi16 = level >= 16
          client.supportsApi15 = level >= 15
          client.supportsApi14 = level >= 14
          client.supportsApi10 = level >= 10
          client.supportsApi9 = level >= 9
          client.supportsApi6 = level >= 6
          if (level < 3) {
            zzb.zzk("BillingClient",
                "In-app billing API version 3 is not supported on this device.")
            resultCode = 36
          }
          // `response` comes from the last in-app probe, so only in-app support decides the
          // connection state; a subscription failure only sets `resultCode`.
          if (response == 0) {
            setupTask.client.connectionState = 2
            if (setupTask.client.setupCallback != null) {
              setupTask.client.setupCallback.onConnected(setupTask.client.supportsApi21)
            }
          } else {
            setupTask.client.connectionState = 0
            setupTask.client.service = null
          }
        } catch (e: Exception) {
          zzb.zzl("BillingClient", "Exception while checking if billing is supported; try to reconnect",
              e)
          // `DeadObjectException` extends `RemoteException`, so it must be tested first or it
          // would map to 100.
          resultCode = if (e is DeadObjectException) 101
              else if (e is RemoteException) 100 else if (e is SecurityException) 102 else 42
          setupTask.client.connectionState = 0
          setupTask.client.service = null
        }
        // The outcome goes to the client's `logger` first, then to the setup task's listener.
        if (response == 0) {
          val logger = setupTask.client.logger
          val successEvent: zzgl = BillingResultFactory.createSuccessEvent(6)
          (logger as w_2).J(successEvent)
          setupTask.notifyResult(BillingResponses.SETUP_OK)
        } else {
          val logger = setupTask.client.logger
          val failure: BillingResult = BillingResponses.SETUP_FAILED
          val failureEvent: zzgh = BillingResultFactory.createFailureEvent(resultCode, 6, failure)
          (logger as w_2).I(failureEvent)
          setupTask.notifyResult(failure)
        }
        return null
      }

      0 -> {
        val task = target as LoadTask
        // Marked as started before the job runs, so a concurrent check can see the job already
        // began.
        task.started.set(true)
        try {
          // Priority 10 is `THREAD_PRIORITY_BACKGROUND`.
          Process.setThreadPriority(10)
          try {
            task.job.execute()
          } catch (e: OperationCanceledException) {
            // A cancellation is swallowed only when the task itself was cancelled; otherwise it
            // propagates as a failure.
            if (!task.cancelled.get()) {
              throw e
            }
          }
          Binder.flushPendingCommands()
        } catch (e: Throwable) {
          // On any failure the task is marked cancelled and the error is rethrown, but `finally`
          // still posts a null result so a waiter is never left hanging.
          try {
            task.cancelled.set(true)
            throw e
          } finally {
            task.postResult(null)
          }
        }
        task.postResult(null)
        return null
      }
    }

    return target
  }

  /**
   * `obj` is ignored; the stored `target` is always returned.
   */
  override fun apply(obj: Any?): Any? {
    return target
  }
}
