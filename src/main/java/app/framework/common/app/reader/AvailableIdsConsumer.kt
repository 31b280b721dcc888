/*
 * Publishes each received list of ids to the view model's catalogSubject, where
 * ObserverCountMapper later reads it as the current catalog.
 */
package app.framework.common.app.reader

import kotlin.jvm.internal.Lambda

internal class AvailableIdsConsumer(
    subscribeViewModel: SubscribeViewModel,
) : Lambda<Unit>(1), Function1<List<Int>, Unit> {
    private val viewModel: SubscribeViewModel = subscribeViewModel

    override fun invoke(p0: List<Int>) {
        viewModel.catalogSubject.onNext(p0)
    }
}
