/*
 * Same check as MainViewModelFeaturedPosition1: it matches the channel whose id equals
 * "ab_test_position", or "home" by default.
 */
package app.framework.common.app.main

import app.model2.ChannelItem

class MainViewModelFeaturedPosition2(private val viewModel: MainViewModel) :
    (ChannelItem) -> Boolean {
    override fun invoke(it: ChannelItem): Boolean{
        return it.id == viewModel.repository.coreStore.preferences.getString("ab_test_position", "home")
    }
}
