package app.framework.common

import app.userpop.data.UserActionPopActionDetail

/**
 * Forwards each result map to the owner's action subject, tagged with the page and type.
 */
internal class RequestDataSubscriber(
    private val owner: BaseFragmentViewModel,
    private val page: String,
    private val type: String
) : Function1<Map<String, UserActionPopActionDetail>, Unit> {
    override fun invoke(map: Map<String, UserActionPopActionDetail>) {
        // The constructor's page goes into lastItemId and type into currentPage.
        owner.actionSubject.onNext(
            ActionRecord(
                data = map,
                lastItemId = page,
                currentPage = type
            )
        )
    }
}
