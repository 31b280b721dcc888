package app.framework.common.app.settings

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 对话框点击事件（清除缓存、设备授权）
 */
class DialogClickListener(private val owner: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
  /**
   * kind decides the owner type: 0 requires a SettingsFragment, any other value is only tracked.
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
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        // The label is reset at once, without waiting for the disk clear to finish.
        target.binding.settingsCacheSize.text = "0KB"
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
      else -> {
        // The Facebook login library's DeviceAuthDialog listener, merged in here by the shrinker, is removed.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
    }
  }
}
