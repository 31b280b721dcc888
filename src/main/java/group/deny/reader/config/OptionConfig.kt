package group.deny.reader.config

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import settings.ReaderSettings
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The reader's text settings (sizes and spacing in px) and colour theme. Every [TextLayout]
 * built with a config is one of its callbacks and follows its changes.
 */
class OptionConfig(val theme: ReaderSettings) {
  interface Callback {
    fun onChanged(property: KProperty<*>)
  }
  // 属性变化时通知所有回调
  private val onPropertyChanged: (KProperty<*>) -> Unit = { property ->
    callbacks?.forEach { it.onChanged(property) }
    onPropertyChangedCallback?.invoke()
  }

  /** A property that reports each change of value through onPropertyChanged. */
  private fun <T> notifying(initialValue: T): ReadWriteProperty<Any?, T> =
    Delegates.observable(initialValue) { property, old, new -> if (old != new) onPropertyChanged(property) }

  /**
   * Each delegated property below reports changes through onPropertyChanged.
   */
  var primaryFontSize: Int by notifying(0)
  var secondaryFontSize: Int by notifying(0)
  var marginTop: Int by notifying(0)
  var marginStart: Int by notifying(0)
  var marginEnd: Int by notifying(0)
  var marginBottom: Int by notifying(0)
  var lineSpaceExtra: Int by notifying(0)
  var paragraphSpaceExtra: Int by notifying(0)
  var marginTopExtra: Int by notifying(0)
  var headerMarginTop: Int by notifying(0)
  var headerMarginBottom: Int by notifying(0)
  var indent: Boolean by notifying(true)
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
  var justify: Boolean by notifying(true)
  var typeface: Typeface? by notifying(null)
  var callbacks: ArrayList<Callback>? = null

  var onPropertyChangedCallback: (() -> Unit)? = null

  // The names the app and the reader screen set: body size, spacing, paddings and the status bar
  // height, which the first text line stays below.
  var textSize: Int
    get() = primaryFontSize
    set(value) { primaryFontSize = value }
  var lineSpacing: Int
    get() = lineSpaceExtra
    set(value) { lineSpaceExtra = value }
  var paragraphSpacing: Int
    get() = paragraphSpaceExtra
    set(value) { paragraphSpaceExtra = value }
  var paddingTop: Int
    get() = marginTop
    set(value) { marginTop = value }
  var paddingBottom: Int
    get() = marginBottom
    set(value) { marginBottom = value }
  var statusBarHeight: Int
    get() = marginTopExtra
    set(value) { marginTopExtra = value }
  var fullScreen = false
  var showProgress = false
  var settingChangeSwitch = false

  enum class LANG {
    zh_CN,
    zh_TW
  }

  companion object {
    /** The app-wide reader settings MiniNovelApp sets up; each reader screen starts from a copy. */
    lateinit var option: OptionConfig

    private fun px(unit: Int, value: Float) =
      TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics).toInt()

    /** A config with the default sizes (18sp text, 20dp side margins) and the given theme. */
    @JvmStatic
    fun create(theme: ReaderSettings) = OptionConfig(theme).apply {
      primaryFontSize = px(TypedValue.COMPLEX_UNIT_SP, 18f)
      secondaryFontSize = px(TypedValue.COMPLEX_UNIT_SP, 12f)
      marginStart = px(TypedValue.COMPLEX_UNIT_DIP, 20f)
      marginEnd = marginStart
      marginTop = px(TypedValue.COMPLEX_UNIT_DIP, 8f)
      marginBottom = px(TypedValue.COMPLEX_UNIT_DIP, 8f)
      lineSpaceExtra = px(TypedValue.COMPLEX_UNIT_DIP, 8f)
      paragraphSpaceExtra = px(TypedValue.COMPLEX_UNIT_DIP, 10f)
      headerMarginTop = px(TypedValue.COMPLEX_UNIT_DIP, 24f)
      headerMarginBottom = px(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }
  }
}
