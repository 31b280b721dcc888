/*
 * Publishes fetched discover channels with a Home channel always placed first.
 */
package app.framework.common.app.main

import app.model2.ChannelItem
import app.model2.DiscoverChannelList

class MainViewModelFetchDiscoverChannelSuccess(private val viewModel: MainViewModel) :
    (DiscoverChannelList) -> Unit {
    override fun invoke(resp: DiscoverChannelList) {
        val list = mutableListOf<ChannelItem>()
        // Home is added before the response items, so an empty response still yields a one-item
        // list.
        list.add(ChannelItem("home", "Home"))
        list.addAll(resp.list)
        viewModel.channelSubject.onNext(list)
    }
}
