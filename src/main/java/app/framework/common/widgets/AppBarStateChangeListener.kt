package app.framework.common.widgets

class AppBarStateChangeListener {
    /**
     * The class only holds this enum and has no other members.
     */
    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
