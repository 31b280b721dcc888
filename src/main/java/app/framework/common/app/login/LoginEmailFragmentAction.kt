/*
 * When invoked, pops the host activity's fragment back stack, then logs a registration event
 * through AnalyticsTracker.
 */
package app.framework.common.app.login

import group.deny.app.analytics.AnalyticsTracker

class LoginEmailFragmentAction(private val thisApply: LoginEmailFragment) : () -> Unit {
    override fun invoke() {
        thisApply.requireActivity().supportFragmentManager.popBackStack()
        AnalyticsTracker.logRegistration()
    }
}
