package app.framework.common.app.message

import observable.ObservableProperty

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

}
