package app.framework.common.app.settings

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.facebook.login.DeviceAuthDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable

/**
 * 对话框点击事件（清除缓存、设备授权）
 */
class DialogClickListener(private val owner: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
  /**
   * kind decides the owner type: 0 requires a SettingsFragment, any other value a
   * DeviceAuthDialog, otherwise the cast throws ClassCastException.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      0 -> {
        val target = owner as SettingsFragment
        Glide.get(target.requireContext()).clearMemory()
        // Glide requires clearDiskCache off the main thread; fromCallable cannot return null,
        // hence the 0.
        Observable.fromCallable {
          Glide.get(target.requireContext()).clearDiskCache()
          0
        }.subscribeOn(uc.e_2.c).observeOn(pc.c_2.a()).subscribe()
        // The label is reset at once, without waiting for the disk clear to finish.
        target.binding!!.cacheSize.text = "0KB"
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
      else -> {
        val target = owner as DeviceAuthDialog
        val view = target.w(false)
        target.y?.setContentView(view)
        target.R?.let { target.D(it) }

        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
    }
  }
}
