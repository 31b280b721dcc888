/*
 * Write-story click handler that wraps the web-opening action in the base fragment's login check,
 * tagged mine.
 */
package app.framework.common.app.mine

import app.framework.common.BaseFragment

class MineFragmentWriteStory(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        BaseFragment.startLoginOrInvoke(fragment, "mine", MineFragmentWriteStoryAction(fragment))
    }
}
