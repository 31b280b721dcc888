/*
 * Opens the external web screen at the write-story url from the fragment's context when invoked.
 */
package app.framework.common.app.mine

import app.framework.common.app.web.ExternalWebActivity
import config.Urls

class MineFragmentWriteStoryAction(
    private val fragment: MineFragment
) : () -> Unit {

    override fun invoke() {
        ExternalWebActivity.start(fragment.requireContext(), Urls.WRITE_STORY)
    }
}
