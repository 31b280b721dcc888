/*
 * Predicate that is true when a channel's id equals the stored "ab_test_position", with "home" as
 * the default.
 */
package app.framework.common.app.main

import app.model2.ChannelItem

class MainViewModelFeaturedPosition1(private val viewModel: MainViewModel) :
    (ChannelItem) -> Boolean {
    override fun invoke(it: ChannelItem): Boolean {
        return it.id == viewModel.repository.coreStore.preferences.getString("ab_test_position", "home")
    }
}
