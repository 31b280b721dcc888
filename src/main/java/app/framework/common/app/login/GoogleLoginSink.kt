/*
 * Emits each Google login ApiResult on the view model's facebookLoginSubject, the same stream
 * Facebook results use.
 */
package app.framework.common.app.login

import result.ApiResult

class GoogleLoginSink(private val viewModel: SocialLoginViewModel) : (ApiResult<Pair<Boolean, String>>) -> Unit {

    override fun invoke(result: ApiResult<Pair<Boolean, String>>) {
        return viewModel.facebookLoginSubject.onNext(result)
    }
}
