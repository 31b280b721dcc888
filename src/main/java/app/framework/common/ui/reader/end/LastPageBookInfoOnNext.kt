/*
 * Forwards each LastPageBookInfo, unchanged, into the view model's last-page book info subject.
 */
package app.framework.common.ui.reader.end

import model.LastPageBookInfo

internal class LastPageBookInfoOnNext(private val viewModel: EndViewModel) : (LastPageBookInfo) -> Unit {
    override fun invoke(it: LastPageBookInfo) {
        viewModel.lastPageBookInfoSubject.onNext(it)
    }
}
