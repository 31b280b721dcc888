/*
 * A one-argument Unit callback tied to a DeeplinkActDialog that branches on
 * RepositoryProvider.userId().
 */
package app.framework.common.app.dialog

import group.deny.english.injection.RepositoryProvider
import kotlin.jvm.internal.Lambda

internal class DeeplinkActClickHandler2(
    private val dialog: DeeplinkActDialog
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // Logged-in users and guests are handled separately
        if (RepositoryProvider.userId() > 0) {
            throw NullPointerException()
        }
        // This branch is reached when userId() is zero or negative.
        throw NullPointerException()
    }
}
