package app.framework.common.app.library

/** 向 [LibraryViewModel.reloadSubject] 发送 true 的 Action。 */
class SignalRunnable(val viewModel: LibraryViewModel) : io.reactivex.functions.Action {
    /**
     * Every run pushes another true to reloadSubject subscribers.
     */
    override fun run() {
        viewModel.reloadSubject.onNext(true)
    }
}
