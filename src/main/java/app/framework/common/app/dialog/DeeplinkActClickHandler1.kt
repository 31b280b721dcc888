/*
 * A one-argument Unit callback that keeps a reference to its DeeplinkActDialog.
 */
package app.framework.common.app.dialog

import kotlin.jvm.internal.Lambda

internal class DeeplinkActClickHandler1(
    private val dialog: DeeplinkActDialog
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        throw NullPointerException()
    }
}
