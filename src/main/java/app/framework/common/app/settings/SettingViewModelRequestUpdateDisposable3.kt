/*
 * Pushes each ApiResult it receives onto SettingsViewModel's stateSubject, so that subject's
 * subscribers get it.
 */
package app.framework.common.app.settings

import result.ApiResult

internal class SettingViewModelRequestUpdateDisposable3(
    private val viewModel: SettingsViewModel
) : (ApiResult<*>) -> Unit {

    override fun invoke(apiResult: ApiResult<*>) {
        viewModel.stateSubject.onNext(apiResult)
    }
}
