/*
 * Forwards each rewards Resource, success or error, unchanged to the view model's result subject.
 */
package app.framework.common.ui.reader

import model.RewardsResult
import resource.Resource

internal class RewardsAddActionObserver(val viewModel: RewardsViewModel) : Function1<Resource<RewardsResult>, Unit> {
    override fun invoke(res: Resource<RewardsResult>) {
        viewModel.resultSubject.onNext(res)
    }
}
