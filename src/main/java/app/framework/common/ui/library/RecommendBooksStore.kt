/*
 * Stores each received RecommendBooks on the model, replacing any earlier value.
 */
package app.framework.common.ui.library

import bc.RecommendBooks

private class RecommendBooksStore(
    private val model: LibraryViewModel
) : (RecommendBooks) -> Unit {

    override fun invoke(it: RecommendBooks) {
        model.recommendBooks = it
    }
}
