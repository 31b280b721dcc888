/*
 * Turns a paginated proofread response into a DataResponse by passing the page to a1_2.y.
 */
package com.elritix.data

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ProofreadInfoModel
import model.DataResponse
import model.ProofreadInfo

internal object ProofreadListMapper : (PaginationModel<ProofreadInfoModel>) -> DataResponse<ProofreadInfo> {

    override fun invoke(it: PaginationModel<ProofreadInfoModel>): DataResponse<ProofreadInfo> {
        // The provider reads the same page's data.
        return a1_2.y(it, ProofreadListItemsProvider(it))
    }
}
