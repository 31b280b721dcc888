/*
 * Forwards each API result into the reply view model's subject, which the dialog observes.
 */
package app.framework.common.app.feedback.detail.reply

import app.model2.ApiResult

private class PostFeedSubscribeCallback(private val viewModel: ReplyViewModel) :  (ApiResult) -> Unit {

  override fun invoke(l: ApiResult) {
    viewModel.subject.onNext(l)
  }
}
