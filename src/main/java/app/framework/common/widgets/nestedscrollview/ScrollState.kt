/*
 * States a scroll view reports: finger drag, moving without touch, stopped, or not yet set.
 */
package app.framework.common.widgets.nestedscrollview

enum class ScrollState {
    DRAG, SCROLLING, IDLE, NONE
}
