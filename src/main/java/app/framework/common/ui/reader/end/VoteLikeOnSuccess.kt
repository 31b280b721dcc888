package app.framework.common.ui.reader.end

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import group.deny.app.analytics.AnalyticsTracker

import model.ErrorResult

import resource.Resource
import resource.ResourceState

internal class VoteLikeOnSuccess(private val viewModel: EndViewModel) : (ErrorResult) -> Unit {
    override fun invoke(it: ErrorResult) {
        // The ErrorResult body is not inspected; every successful response publishes a Success
        // resource holding true.
        viewModel.voteLikeResult.onNext(Resource(ResourceState.Success, true))

        val bookId = viewModel.bookId.toString()
        val sensorsDataApi: SensorsDataAPI = AnalyticsTracker.sensorsDataApi
    }
}
