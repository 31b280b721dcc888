/*
 * When run, and only while the fragment is attached and visible, resets and rechecks its Epoxy
 * visibility tracking, then removes the fragment's model-build listener from its controller.
 */
package app.framework.common.app.ranking

class ControllerCleanupRunnable(fragment: RankingFragment) : Runnable {

    private val fragment: RankingFragment = fragment

    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.epoxyVisibilityTracker.clearVisibilityStates()
            fragment.epoxyVisibilityTracker.requestVisibilityCheck()
            fragment.mController.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
