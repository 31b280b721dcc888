/*
 * Forwards a text to SettingsViewModel's eventSubject for its subscribers.
 */
package app.framework.common.app.settings

internal class SettingViewModelRequestImageCache1Disposable3(
    private val viewModel: SettingsViewModel
) : (String) -> Unit {

    override fun invoke(text: String) {
        viewModel.eventSubject.onNext(text)
    }
}
