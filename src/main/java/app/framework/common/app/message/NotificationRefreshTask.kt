/*
 * Only while the fragment is attached and visible, this resets Epoxy visibility tracking, enables
 * its change callbacks and removes the fragment's model build listener.
 */
package app.framework.common.app.message

class NotificationRefreshTask(val fragment: NotificationFragment) : Runnable {

    override fun run() {
        if (fragment.isDetached || !fragment.isVisible) {
            return
        }
        fragment.epoxyVisibilityTrackerLazy.value.clearVisibilityStates()
        fragment.epoxyVisibilityTrackerLazy.value.onChangedEnabled = true
        fragment.controller.removeModelBuildListener(fragment.modelBuildListener)
    }
}
