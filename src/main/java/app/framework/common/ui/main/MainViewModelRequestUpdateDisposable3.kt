/*
 * Forwards each update Resource it receives into the view model's updateStateSubject, which
 * replays the latest value to subscribers.
 */
package app.framework.common.ui.main

import model.AppUpdate
import resource.Resource

private class MainViewModelRequestUpdateDisposable3(private val model: MainViewModel) :
    Function1<Resource<AppUpdate>, Unit> {
    override fun invoke(state: Resource<AppUpdate>) {
        model.updateStateSubject.onNext(state)
    }
}
