/*
 * Maps each AppBarLayout offset to EXPANDED when the offset is 0, COLLAPSED once its absolute
 * value reaches totalScrollRange, and IDLE in between, and reports only changes of state to
 * onStateChanged.
 */
package app.framework.common.widgets

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangeListener: AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    var currentState: State? = null

    abstract fun onStateChanged(state: State)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val state = when {
            i == 0 -> State.EXPANDED
            Math.abs(i) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        // currentState starts null, so the first offset received always reports a state.
        if (currentState != state) {
            onStateChanged(state)
        }
        currentState = state
    }
}
