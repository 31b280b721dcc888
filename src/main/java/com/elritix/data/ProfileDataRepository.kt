package com.elritix.data

import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.ShareInfoModel
import io.reactivex.Single
import repository.ProfileRepository

class ProfileDataRepository(val coreStore: CoreStore) : ProfileRepository {
    /**
     * The first argument is always 2; only id varies. Errors pass through SingleErrorResolver.
     */
    override fun getShareInfo(id: Int): Single<ShareInfoModel> =
        coreStore.network.api.getShareInfo(2, id)
            .compose(SingleErrorResolver())

    override fun setUserLang(lang: String): Single<MessageModel> =
        coreStore.network.api.setUserLang(lang)
            .compose(SingleErrorResolver())
}
