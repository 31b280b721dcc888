/*
 * Resets the fragment's Epoxy visibility tracking and requests a new check, then unregisters the
 * model-build listener; it does nothing when the fragment is detached or hidden.
 */
package app.framework.common.app.exclusive

class ExclusiveModelBuildRunnable(private val fragment: ExclusiveFragment) : Runnable {

    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.epoxyVisibilityTracker.apply {
                clearVisibilityStates()
                requestVisibilityCheck()
            }
            fragment.modelBuildListener?.let { fragment.exclusiveController.removeModelBuildListener(it) }
        }
    }
}
