/*
 * Copies the view model's subscribeIds and isDefaultSubscribed flag into the chapter adapter each
 * time this is invoked.
 */
package app.framework.common.ui.reader

internal class EnsureSubscribeIds(
    private val fragment: ReaderFragment
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit): Unit {
        val (ids, isSubscribed) = with(fragment) {
            Pair(viewModel.subscribeIds, viewModel.isDefaultSubscribed)
        }
        with(fragment.mAdapter) {
            // The ids are added without clearing first, so entries already held by the adapter
            // stay.
            subscribeIds.addAll(ids)
            isDefaultSubscribed = isSubscribed
        }
    }
}
