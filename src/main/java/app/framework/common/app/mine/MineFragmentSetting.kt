/*
 * Click handler that opens the settings screen from the fragment's context, without a login check.
 */
package app.framework.common.app.mine

import app.framework.common.app.settings.SettingsActivity

class MineFragmentSetting(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        SettingsActivity.open(fragment.requireContext())
    }
}
