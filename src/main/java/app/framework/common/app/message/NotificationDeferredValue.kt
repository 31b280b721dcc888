package app.framework.common.app.message

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NotificationDeferredValue<T> : ObservableProperty<T> {
    /**
     * With type 0, data holds the view model. With type 1, data holds the block.
     */
    val type: Int
    val data: Any?

    constructor(
            initialValue: T,
            viewModel: NotificationViewModel
    ) : super(initialValue) {
        type = 0
        data = viewModel
    }

    constructor(block: () -> T, initialValue: T)
            : super(initialValue) {
        type = 1
        data = block
    }

    /**
     * Type 0 holds Int counts and publishes only the moves between zero and a positive count (0 to
     * 3 publishes 3, 3 to 5 nothing, 5 to 0 publishes 0); type 1 runs its block on any change.
     */
    @Suppress("UNCHECKED_CAST")
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (type) {
            0 -> {
                val pendingNumbers = newValue as Int
                val oldNumbers = oldValue as Int
                if (oldNumbers > 0 && pendingNumbers == 0 || oldNumbers == 0 && pendingNumbers > 0)
                    (data as NotificationViewModel).moreItemsSubject.onNext(pendingNumbers)
            }
            else -> if (oldValue != newValue) (data as () -> Any?).invoke()
        }
    }
}
