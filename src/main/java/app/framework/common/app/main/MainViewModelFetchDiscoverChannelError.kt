/*
 * On any fetch error, it publishes a one-item list holding only the Home channel, so subscribers
 * still receive channels.
 */
package app.framework.common.app.main

import app.model2.ChannelItem

class MainViewModelFetchDiscoverChannelError(private val viewModel: MainViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.channelSubject.onNext(listOf(ChannelItem("home", "Home")))
    }
}
