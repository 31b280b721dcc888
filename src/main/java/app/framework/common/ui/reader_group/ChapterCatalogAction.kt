/*
 * Loads the chapter catalog for the current book and wraps it in a Resource.
 */
package app.framework.common.ui.reader_group

import gd.x_2
import model.ChapterItem
import resource.Resource
import resource.ResourceState

internal class ChapterCatalogAction(
    private val model: BookReaderViewModel
) : (Boolean) -> x_2<out Resource<List<ChapterItem>>> {
    /**
     * The flag goes straight to getChapterList. ChapterListMapper links cached chapters as a side
     * effect. onErrorReturn turns a failure into an Error state with null data, so the stream does
     * not end with an error.
     */
    override fun invoke(it: Boolean): x_2<out Resource<List<ChapterItem>>> =
        model.repository.getChapterList(model.bookId, it)
            .map(ChapterListMapper(model))
            .onErrorReturn { error ->
                val exception = error.toResolvedErrorException()
                Resource(ResourceState.Error(exception.code, exception.desc), null)
            }
}
