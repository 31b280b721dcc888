/*
 * Forwards each RecommendBooks unchanged to the model's recommendListSubject.
 */
package app.framework.common.ui.library

import bc.RecommendBooks

private class RecommendListEmitter(
    private val model: LibraryViewModel
) : (RecommendBooks) -> Unit {

    override fun invoke(it: RecommendBooks) {
        model.recommendListSubject.onNext(it)
    }
}
