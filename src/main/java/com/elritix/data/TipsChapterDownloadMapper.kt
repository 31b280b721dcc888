package com.elritix.data

import com.elritix.data.network.model.TipsChapterDownloadModel
import model.TipsChapterDownloadInfo

/**
 * Maps [TipsChapterDownloadModel] to [TipsChapterDownloadInfo].
 */
internal object TipsChapterDownloadMapper : (TipsChapterDownloadModel) -> TipsChapterDownloadInfo {

    /**
     * discount becomes a Float; text and count are copied as they are, with no defaulting or validation here.
     */
    override fun invoke(it: TipsChapterDownloadModel): TipsChapterDownloadInfo {
        return TipsChapterDownloadInfo(
            discount = it.discount.toFloat(),
            text = it.text,
            count = it.count
        )
    }
}
