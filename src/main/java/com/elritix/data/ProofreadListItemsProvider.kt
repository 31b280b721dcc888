/*
 * Holds one page of proofread records and, when invoked, converts its data into ProofreadInfo
 * objects.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ProofreadInfoModel
import model.ProofreadInfo

internal class ProofreadListItemsProvider(
    private val page: PaginationModel<ProofreadInfoModel>
) : () -> List<ProofreadInfo> {

    override fun invoke(): List<ProofreadInfo> {
        // A new list is built on every call, in page order; an empty page gives an empty list.
        return page.data.map {
            ProofreadInfo(
                it.id,
                it.bookId,
                it.chapterId,
                it.content,
                it.correction,
                it.status,
                it.createdAt,
                it.userName,
                it.avatar
            )
        }
    }
}
