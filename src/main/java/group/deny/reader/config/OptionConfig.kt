package group.deny.reader.config

import android.graphics.Typeface
import app.framework.common.app.message.NotificationDeferredValue
import group.deny.reader.config.OptionConfig.LANG
import kotlin.reflect.KProperty

class OptionConfig(private val theme: EmailStateObserver) {
  interface Callback {
    fun onChanged(property: KProperty<*>)
  }
  // 属性变化时通知所有回调
  private val onPropertyChanged: (KProperty<*>) -> Unit = { property ->
    callbacks?.forEach { it.onChanged(property) }
    onPropertyChangedCallback?.invoke()
  }
  /**
   * Each delegated property below reports changes through onPropertyChanged.
   */
  var primaryFontSize: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var secondaryFontSize: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var marginTop: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var marginStart: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var marginEnd: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var marginBottom: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var lineSpaceExtra: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var paragraphSpaceExtra: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var marginTopExtra: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var headerMarginTop: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var headerMarginBottom: Int by NotificationDeferredValue(onPropertyChanged, 0)
  var indent: Boolean by NotificationDeferredValue(onPropertyChanged, true)
  /**
   * This field and fontName are plain properties, so changing them notifies no callback.
   */
  var language: LANG = LANG.zh_CN
    set(lang) {
      // Assigning the current value again is ignored.
      if (field == lang) return
      field = lang

    }

  var fontName: String = ""
  var justify: Boolean by NotificationDeferredValue(onPropertyChanged, true)
  var typeface: Typeface? by NotificationDeferredValue(onPropertyChanged, null)
  private var callbacks: ArrayList<Callback>? = null

  var onPropertyChangedCallback: (() -> Unit)? = null


  enum class LANG {
    zh_CN,
    zh_TW
  }
}
