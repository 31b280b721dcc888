/*
 * Turns a fetched catalog into a success Resource. Along the way it fills in missing previous and
 * next links on chapters already in the model's chapterCache, refreshes currentChapter when it is
 * one of them, and records every catalog id in cachedChapterIds.
 */
package app.framework.common.ui.reader_group

import model.ChapterItem
import resource.Resource
import resource.ResourceState

internal class ChapterListMapper(
    private val model: BookReaderViewModel
) : (List<ChapterItem>) -> Resource<List<ChapterItem>> {
    override fun invoke(list: List<ChapterItem>): Resource<List<ChapterItem>> {
        val total = list.size
        // mapIndexed visits each catalog entry once and returns its id, so ids keeps the catalog
        // order.
        val ids = list.mapIndexed { index, catalogChapter ->
            if (index == 0) {
                // The entry cached under key 0 gets list[1] as its next chapter when it has none;
                // with a one-item list it stays null.
                model.chapterCache[0]?.run {
                    if (this.nextId == null && total > 1) {
                        this.nextId = list[1].id
                    }
                    model.chapterCache[0] = this
                    // The !! throws if currentChapter is still null when a key-0 entry exists.
                    if (model.currentChapter!!.id == 0) {
                        model.currentChapter = this
                    }
                }
            }
            // Passes position plus one: for the entry at position 3, index is 4, so next is
            // list[4] and previous is list[2].
            overrideChapterCacheIfExist(list, catalogChapter, index + 1, total)
            catalogChapter.id
        }
        //cache chapterIds
        model.cachedChapterIds.addAll(ids)
        return Resource(ResourceState.Success, list)
    }

    /**
     * Expects index to be one past the chapter's position. It only fills nextId and prevId that
     * are null, so links already set stay as they are.
     */
    fun overrideChapterCacheIfExist(
        list: List<ChapterItem>,
        catalogChapter: ChapterItem,
        index: Int,
        total: Int
    ) {
        model.chapterCache[catalogChapter.id]?.run {
            // The check index < total leaves the last catalog entry without a next id.
            if (this.nextId == null && index < total) {
                this.nextId = list[index].id
            }
            // The check index - 2 >= 0 leaves the first entry without a previous id.
            if (this.prevId == null && index - 2 >= 0) {
                this.prevId = list[index - 2].id
            }
            model.chapterCache[catalogChapter.id] = this
            // The !! throws if currentChapter is null while a cached match is found.
            if (model.currentChapter!!.id == this.id) {
                model.currentChapter = this
            }
        }
    }
}
