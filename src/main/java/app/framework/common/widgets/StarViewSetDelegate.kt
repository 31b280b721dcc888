/*
 * Identity function object that returns exactly the argument it receives.
 */
package app.framework.common.widgets

internal object StarViewSetDelegate : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return p1
    }
}
