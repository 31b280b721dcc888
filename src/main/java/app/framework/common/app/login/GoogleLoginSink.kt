package app.framework.common.app.login

import result.ApiResult

/**
 * Results go to the same subject that the Facebook sink feeds.
 */
class GoogleLoginSink(private val viewModel: SocialLoginViewModel) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        return viewModel.facebookLoginSubject.onNext(result)
    }
}
