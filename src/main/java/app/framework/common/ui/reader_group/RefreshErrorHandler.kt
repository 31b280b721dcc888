/*
 * Turns any refresh failure into an Error state with the resolved code and description.
 */
package app.framework.common.ui.reader_group

import resource.ResourceState

internal class RefreshErrorHandler(private val model: BookReaderViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.stateSubject.onNext(
            ResourceState.Error(
                e.toResolvedErrorException().code,
                e.toResolvedErrorException().desc
            )
        )
    }
}
