/*
 * Function object that passes each Long/String pair to the fragment's view model via
 * loginWithUUID.
 */
package app.framework.common.app.profile

private class LoginWithUuidCallback(private val fragment: ProfileFragment) : (Pair<Long, String>) -> Unit {
    override fun invoke(pair: Pair<Long, String>) {
        fragment.viewModel.loginWithUUID(pair)
    }
}
