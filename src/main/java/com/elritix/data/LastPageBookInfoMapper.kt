/*
 * Copies the last-page network model into the domain LastPageBookInfo without conversion.
 */
package com.elritix.data

import com.elritix.data.network.model.LastPageBookInfoModel
import model.LastPageBookInfo

/**
 * Maps [LastPageBookInfoModel] to [LastPageBookInfo].
 */
internal object LastPageBookInfoMapper : (LastPageBookInfoModel) -> LastPageBookInfo {

    override fun invoke(it: LastPageBookInfoModel): LastPageBookInfo {
        // Named arguments keep fields matched if the constructor is reordered; lastPage and
        // totalPages are passed unchecked.
        return LastPageBookInfo(
            followable = it.followable,
            followed = it.followed,
            bookId = it.bookId,
            chapterId = it.chapterId,
            lastPage = it.lastPage,
            totalPages = it.totalPages
        )
    }
}
