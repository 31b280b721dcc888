/*
 * Maps a network share-token info model to a domain ShareToken, carrying over only its token.
 */
package com.elritix.data

import com.elritix.data.network.model.ShareTokenInfoModel
import model.ShareToken

internal object GetShareTokenInfoMapper : (ShareTokenInfoModel) -> ShareToken {
    override fun invoke(it: ShareTokenInfoModel): ShareToken {
        return ShareToken(it.token)
    }
}
