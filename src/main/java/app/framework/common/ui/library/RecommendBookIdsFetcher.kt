/*
 * Passes a mutable copy of the id list, with true, to the model's bookRepository.B and returns its
 * result.
 */
package app.framework.common.ui.library

import gd.x_2

private class RecommendBookIdsFetcher(
    private val model: LibraryViewModel
) : (List<Int>) -> x_2<out List<Int>> {

    override fun invoke(it: List<Int>): x_2<out List<Int>> {
        return model.bookRepository.B(it.toMutableList(), true)
    }
}
