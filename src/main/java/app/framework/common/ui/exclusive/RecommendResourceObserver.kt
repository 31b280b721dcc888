/*
 * Forwards each received Resource to the view model's recommendSubject, which reaches only
 * subscribers present at that moment.
 */
package app.framework.common.ui.exclusive

import bc.RecommendData
import resource.Resource

private class RecommendResourceObserver(private val viewModel: ExclusiveViewModel) : (Resource<RecommendData>) -> Unit {
    override fun invoke(resource: Resource<RecommendData>) {
        viewModel.recommendSubject.onNext(resource)
    }
}
