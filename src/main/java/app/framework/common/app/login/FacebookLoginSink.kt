package app.framework.common.app.login

import result.ApiResult

/**
 * Adapter that lets a login stream deliver its ApiResult into the view model.
 */
class FacebookLoginSink(private val viewModel: SocialLoginViewModel) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        return viewModel.facebookLoginSubject.onNext(result)
    }
}
