/*
 * Maps a chapter response to either a downloading state or a loaded state. Both are cached under
 * the content id, not the requested chapterId.
 */
package app.framework.common.ui.reader_group

import chapter.DownloadingChapterState
import chapter.ChapterState
import chapter.LoadedChapterState
import model.ChapterResponse

internal class ChapterResponseMapper(
    private val model: BookReaderViewModel, private val chapterId: Int
) : (ChapterResponse) -> ChapterState {
    override fun invoke(response: ChapterResponse): ChapterState {
        val data = response.content
        // Next id: the content's next chapter, else the serialize result's chapterId parsed as an
        // Int. A non-numeric value yields null, and the previous id defaults to -1.
        val nextId = data.next?.id ?: model.getSerializeResult()?.chapterId?.toIntOrNull()
        return if (response.isDownloading) {
            DownloadingChapterState(
                model.bookId.toString(),
                data.id,
                response.needsDeposit,
                response.needsDownload,
                data,
                data.prev?.id ?: -1,
                nextId
            ).apply {
                model.chapterCache[data.id] = this
                // When a download is needed, the state goes to preloadSubject and the download is
                // started for the constructor's chapterId.
                if (response.needsDownload) {
                    model.preloadSubject.onNext(this)
                    model.repository.downloadChapter(model.bookId, chapterId)
                }
            }
        } else {
            LoadedChapterState(
                model.bookId.toString(),
                data.id,
                response.text,
                response.notice,
                data,
                response.isVip,
                response.extraInfo,
                data.prev?.id ?: -1,
                nextId
            ).apply {
                model.chapterCache[data.id] = this
            }
        }
    }
}
