/*
 * Pairs a chapter state with its download list so both travel as one value downstream.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterState
import model.ChapterDownloadList

/**
 * A stateless object is enough because the pair is built only from its two arguments.
 */
internal object ChapterAndBatchZipper : (ChapterState, ChapterDownloadList) -> Pair<ChapterState, ChapterDownloadList> {
    override fun invoke(
        chapterStata: ChapterState,
        downloadList: ChapterDownloadList
    ): Pair<ChapterState, ChapterDownloadList> = chapterStata to downloadList
}
