// Out of the build (build-excludes.txt): the first commit's text of CompatUtils.kt, kept for the library code the shrinker merged in (coroutine channels, drawables, window insets, WorkManager, okio); the built CompatUtils.kt keeps the app's own kinds.
package app.tasks

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowManager.LayoutParams
import androidx.core.content.ContextCompat
import androidx.core.view.j0_2
import androidx.core.view.m1_2
import androidx.core.view.t1_2
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.y_2
import androidx.work.s_2
import app.ui.action.j_2
import java.io.EOFException
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.r_2
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.internal.d_2
import kotlinx.coroutines.internal.w_2
import okio.f_2
import platform.SystemBars

/**
 * Compat utils for windows, drawables, channels and work.
 */
abstract class CompatUtils : t1_2 {

  companion object {
    // Cleared once the vector drawable classes turn out to be missing
    @JvmField
    @Volatile
    var vectorDrawableEnabled = true

    @JvmStatic
    fun closeChannelWithCause(channel: r_2<out Any?>, cause: Throwable?) {
      // A null cause gives channel.f a null argument. A CancellationException is passed through
      // unchanged. Any other throwable is wrapped in a new CancellationException whose cause is
      // the original, so the first failure stays reachable.
      var causeException: CancellationException? = null
      if (cause != null) {
        causeException = cause as? CancellationException
        if (causeException == null) {
          causeException = CancellationException("Channel was consumed, consumer had failed")
          causeException.initCause(cause)
        }
      }

      channel.f(causeException)
    }

    @JvmStatic
    fun loadDrawable(context: Context, resourceContext: Context, resourceId: Int, theme: Resources.Theme?): Drawable? {
      try {
        // The vector path is tried first. NoClassDefFoundError turns it off for good.
        // IllegalStateException falls back to ContextCompat only when the resource context belongs
        // to another package, and is rethrown for the app's own package.
        // Resources.NotFoundException falls through to the themed lookup below.
        if (vectorDrawableEnabled) {
          return loadVectorDrawable(resourceContext, resourceId, theme)
        }
      } catch (e: NoClassDefFoundError) {
        vectorDrawableEnabled = false
      } catch (e: IllegalStateException) {
        if (context.packageName != resourceContext.packageName) {
          return ContextCompat.getDrawable(resourceContext, resourceId)
        }
        throw e
      } catch (e: Resources.NotFoundException) {}

      // A null theme is replaced by the resource context's own theme, so the final lookup always
      // gets a theme.
      val t = theme ?: resourceContext.theme
      val resources = resourceContext.resources
      return j_2.a(resources, resourceId, t)
    }

    @JvmStatic
    fun Any?.asSegment(): w_2 {
      // The identity check with d_2.a must come first: that value cannot be cast to w_2, so it
      // would otherwise fail in the cast rather than with this message.
      if (this === d_2.a) throw IllegalStateException("Does not contain segment".toString())
      return this as w_2
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
      val system = Resources.getSystem()
      // The lookup uses the system resources, not the app's; getIdentifier returns 0 when the
      // dimen is absent, so the height is then 0.
      val resId = system.getIdentifier("status_bar_height", "dimen", "android")
      var result = 0
      if (resId > 0) result = system.getDimensionPixelSize(resId)
      return result
    }

    @JvmStatic
    fun Any?.isClosedSegment(): Boolean = this === d_2.a

    @JvmStatic
    fun isPlainText(source: f_2): Boolean {
      try {
        val buffer = f_2()
        // At most the first 64 bytes are inspected; a shorter source is taken whole, e.g. d = 10
        // gives length 10.
        val length: Long = if (source.d < 64) source.d else 64
        source.W(0, length, buffer)
        // Up to 16 code points are checked. If buffer.M() becomes true first, the text counts as
        // plain. A tab is an ISO control character but also whitespace, so it does not fail the
        // test.
        for (i in 0..15) {
          if (buffer.M()) {
            return true
          }
          val codePoint = buffer.J0()
          if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
          }
        }
        return true
      } catch (e: EOFException) {
        return false
      }
    }

    @JvmStatic
    fun <T> wrapArray(array: Array<out T>): m1_2<T> = m1_2(array)

    @JvmStatic
    fun loadVectorDrawable(context: Context, resourceId: Int, theme: Resources.Theme?): Drawable? {
      // With a theme, the context is wrapped and given the theme's configuration; without one, the
      // context is used as is.
      val c = theme?.let { i.d_2(context, it).apply { a(it.resources.configuration) } } ?: context
      return d0_2.i(c, resourceId)
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, isLightTheme: Boolean) {
      // A non-zero mode goes through the window's insets controller, which may be null and then
      // changes nothing; mode 0 uses the system UI visibility flags.
      if (SystemBars.current.mode != 0) {
        val insetsController = window.insetsController
        if (isLightTheme) insetsController?.let { j0_2.x(it) }
        else insetsController?.let { j0_2.z(it) }
      } else {
        @Suppress("DEPRECATION")
        window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        val systemUiVisibility: Int = decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; every other visibility flag already on
        // the decor view is kept.
        decorView.systemUiVisibility = if (isLightTheme) {
          systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
          systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
      }
    }

    @JvmStatic
    fun setTransparentStatusBar(window: Window) {
      // Order matters: the translucent flag is cleared and the draws-system-bar-backgrounds flag
      // is added before statusBarColor is set, because the colour is only applied while both
      // conditions hold.
      @Suppress("DEPRECATION")
      window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS)
      val systemUiVisibility: Int = window.decorView.systemUiVisibility
      @Suppress("DEPRECATION")
      window.decorView.systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = Color.TRANSPARENT
    }
  }

  abstract val isReady: Boolean

  abstract val pendingCount: Int

  abstract val runningCount: Int

  abstract val workState: androidx.work.w_2

  abstract fun enqueue(name: String, policy: ExistingWorkPolicy, work: List<s_2>): y_2

  /**
   * The single work item is wrapped in an immutable one-element list and handed to enqueue.
   */
  open fun enqueueUnique(name: String, policy: ExistingWorkPolicy, work: s_2): CompatUtils = enqueue(name, policy, Collections.singletonList(work))

  abstract fun isStopped(): Boolean

  abstract fun prune()

  /**
   * b and c are implemented as no-ops here, so subclasses only have to supply the abstract
   * members.
   */
  override fun b() = Unit

  override fun c() = Unit

  abstract fun setBounds(left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
}
