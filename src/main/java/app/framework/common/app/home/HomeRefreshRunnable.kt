/*
 * Only while the fragment is attached and visible, it resets Epoxy visibility states and forces a
 * new check. It then unhooks the model build listener from the controller.
 */
package app.framework.common.app.home

class HomeRefreshRunnable(private val fragment: HomeFragmentNew) : Runnable {
    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.epoxyVisibilityTracker.clearVisibilityStates()
            fragment.epoxyVisibilityTracker.requestVisibilityCheck()
            fragment.homeController.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
