/*
 * Window helpers for the status bar. One reads the platform status bar height in pixels from the
 * system dimension resource. The others switch the status bar icons between light and dark, or
 * make the bar transparent with content laid out beneath it.
 */
package app.tasks

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager.LayoutParams

/**
 * Compat utils for windows. (The coroutine, okio, drawable and work internals that the shrinker
 * merged in here belong to those libraries, which keep their own copies.)
 */
abstract class CompatUtils {

  companion object {
    @JvmStatic
    fun getStatusBarHeight(): Int {
      val system = Resources.getSystem()
      val resId = system.getIdentifier("status_bar_height", "dimen", "android")
      var result = 0
      // getIdentifier returns 0 when the resource is not found, so the result then stays 0.
      if (resId > 0) result = system.getDimensionPixelSize(resId)
      return result
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, isLightTheme: Boolean) {
      // API 30 and later use WindowInsetsController, while older releases toggle the
      // light-status-bar bit in systemUiVisibility.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insetsController = window.insetsController
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // setSystemBarsAppearance(appearance, mask) changes only the masked bits, so passing 0
        // with the light mask clears just that flag. A null controller leaves the window
        // unchanged.
        if (isLightTheme) insetsController?.let { it.setSystemBarsAppearance(light, light) }
        else insetsController?.let { it.setSystemBarsAppearance(0, light) }
      } else {
        @Suppress("DEPRECATION")
        window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        val systemUiVisibility: Int = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (isLightTheme) {
          systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
          // ANDing with inv() clears only the light bit and keeps every other visibility flag.
          systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
      }
    }

    @JvmStatic
    fun setTransparentStatusBar(window: Window) {
      @Suppress("DEPRECATION")
      window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS)
      // Existing flags are kept. LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out under
      // the status bar.
      val systemUiVisibility: Int = window.decorView.systemUiVisibility
      @Suppress("DEPRECATION")
      window.decorView.systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      // The colour only takes effect with translucent status cleared and bar backgrounds drawn,
      // both set above.
      window.statusBarColor = Color.TRANSPARENT
    }
  }
}
