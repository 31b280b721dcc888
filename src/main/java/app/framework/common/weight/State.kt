/*
 * Three-value state: expanded, collapsed or idle.
 */
package app.framework.common.weight

enum class State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
