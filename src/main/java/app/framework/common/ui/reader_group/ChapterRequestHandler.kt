/*
 * Runs after a chapter state arrives. It caches the state, then issues a render request for that
 * chapter and passes the state through unchanged.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterState
import com.welvano.app.model.ChapterContext
import request.ChapterRequestParams
import resource.ResourceState

internal class ChapterRequestHandler(
    private val model: BookReaderViewModel,
    private val chapterId: Int,
    private val position: Int,
    private val direction: Int
) : (ChapterState) -> ChapterState {
    override fun invoke(state: ChapterState): ChapterState {
        // Caching happens first, even when no book is available yet.
        model.chapterCache[chapterId] = state
        // Request and Loading are emitted only when bookSubject already holds a book; otherwise
        // nothing else happens.
        model.bookSubject.value?.book?.run {
            // The previous and next ids come from currentChapter, not from state, and !! throws if
            // currentChapter is null. The comment count falls back to 0 when none is loaded.
            val chapterContext = ChapterContext(
                this,
                chapterId = chapterId,
                prevId = model.currentChapter!!.prevId,
                nextId = model.currentChapter!!.nextId,
                commentCount = model.commentCountSubject.value?.data ?: 0
            )
            val chapterRequestParams = ChapterRequestParams(
                chapterId,
                position,
                direction,
                false,
                context = chapterContext
            )
            model.requestSubject.onNext(chapterRequestParams)
            // Loading is emitted after the request is queued.
            model.stateSubject.onNext(ResourceState.Loading)
        }
        return state
    }
}
