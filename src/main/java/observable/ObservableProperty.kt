package observable

import app.framework.common.app.message.NotificationDeferredValue
import app.framework.common.app.message.NotificationViewModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Observable property with Any value.
 *
 * @property [value] Property internal value.
 *
 * @constructor Creates an instance.
 */
abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
  @JvmField
  var value: T = initialValue

  /**
   * Gets the internal value.
   *
   * @return [value]
   */
  override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

  /**
   * Sets a new value and notifies the owner according to its kind.
   *
   * @param [newValue] New value of the property.
   */
  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    val newValue = value
    // Keep the previous value so it can be compared after the overwrite.
    val oldValue = this.value
    this.value = newValue
    // Requires this instance to be a NotificationDeferredValue; any other subclass throws
    // ClassCastException here.
    val deferred = this as NotificationDeferredValue<*>
    val payload = deferred.data
    when (deferred.type) {
      // Kind 0 holds Int counts. For example, 0 to 3 publishes 3, 3 to 5 publishes nothing, and 5
      // to 0 publishes 0.
      0 -> {
        val pendingNumbers = newValue as Int
        val oldOngoingNumbers = oldValue as Int

        // Only transitions between zero and a positive count are published
        if (oldOngoingNumbers > 0 && pendingNumbers == 0 || oldOngoingNumbers == 0 && pendingNumbers > 0)
          (payload as NotificationViewModel).moreItemsSubject.onNext(pendingNumbers)
      }
      else -> if (oldValue != newValue) (payload as () -> Any?).invoke()
    }
  }

  override fun toString() = "ObservableProperty(value=$value)"
}
