/*
 * A stateless do-nothing action, passed as the login callback by the guarded menu.
 */
package app.framework.common.ui.library

object BookInfoNoopAction : () -> Unit {

    override fun invoke() {
        // Do nothing.
    }
}
