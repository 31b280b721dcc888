/*
 * Opens the profile screen from the fragment's context when invoked.
 */
package app.framework.common.app.mine

import app.framework.common.app.profile.ProfileActivity

class MineFragmentHeaderProfileAction(
    private val fragment: MineFragment
) : () -> Unit {

    override fun invoke() {
        ProfileActivity.open(fragment.requireContext())
    }
}
