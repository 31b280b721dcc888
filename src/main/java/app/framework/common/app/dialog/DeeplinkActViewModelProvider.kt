/*
 * A no-argument function tied to a DeeplinkActDialog, declared to supply a MainViewModel when
 * invoked.
 */
package app.framework.common.app.dialog

import app.framework.common.app.main.MainViewModel
import kotlin.jvm.internal.Lambda

internal class DeeplinkActViewModelProvider(
    private val dialog: DeeplinkActDialog
) : Lambda<MainViewModel>(0), () -> MainViewModel {

    override fun invoke(): MainViewModel {
        throw NullPointerException()
    }
}
