/*
 * Stores the download list in downloadListCache under the chapter id as a string; a later list for
 * the same id replaces the earlier one.
 */
package app.framework.common.ui.reader_group

import model.ChapterDownloadList

internal class DownloadListHandler(
    private val model: BookReaderViewModel,
    private val chapterId: Int
) : (ChapterDownloadList) -> Unit {
    override fun invoke(downloadList: ChapterDownloadList) {
        model.downloadListCache[chapterId.toString()] = downloadList
    }
}
