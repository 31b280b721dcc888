/*
 * Pushes a subscription error into observedCountSubject as a pair of resolved code and
 * description. A null throwable fails with NullPointerException before anything is emitted.
 */
package app.framework.common.app.reader

import group.deny.app.util.AppUtils.toResolvedError
import kotlin.jvm.internal.Lambda

internal class SubscribeChaptersErrorConsumer(
    subscribeViewModel: SubscribeViewModel,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    private val viewModel: SubscribeViewModel = subscribeViewModel

    override fun invoke(p0: Throwable?) {
        viewModel.observedCountSubject.onNext(Pair(p0!!.toResolvedError().code, p0.toResolvedError().desc))
    }
}
