/*
 * Publishes each new id list to availableIds, whose latest value ObserverCountMapper slices.
 */
package app.framework.common.ui.reader

internal class SubscribeAvailableIdsObserver(val viewModel: SubscribeViewModel) : Function1<List<@JvmSuppressWildcards Int>, Unit> {
    override fun invoke(newList: List<Int>) {
        viewModel.availableIds.onNext(newList)
    }
}
