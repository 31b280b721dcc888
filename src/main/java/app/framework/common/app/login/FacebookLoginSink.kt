/*
 * Hands each Facebook login ApiResult to the view model by emitting it on facebookLoginSubject.
 */
package app.framework.common.app.login

import result.ApiResult

class FacebookLoginSink(private val viewModel: SocialLoginViewModel) : (ApiResult<Pair<Boolean, String>>) -> Unit {

    override fun invoke(result: ApiResult<Pair<Boolean, String>>) {
        return viewModel.facebookLoginSubject.onNext(result)
    }
}
