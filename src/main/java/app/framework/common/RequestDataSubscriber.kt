/*
 * Wraps a loaded map of popup action details, with the page and type given at construction, into
 * an ActionRecord and emits it on the owner's actionSubject.
 */
package app.framework.common

import app.userpop.data.UserActionPopActionDetail

internal class RequestDataSubscriber(
    private val owner: UserActionViewModel,
    private val page: String,
    private val type: String
) : Function1<Map<String, UserActionPopActionDetail>, Unit> {
    override fun invoke(map: Map<String, UserActionPopActionDetail>) {
        owner.actionSubject.onNext(
            ActionRecord(
                params = map,
                page = page,
                type = type
            )
        )
    }
}
