package com.elritix.data

import com.elritix.common.network.model.MessageModel
import app.util2.toApiResult
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform
import com.elritix.data.network.model.ShareInfoModel
import io.reactivex.Single
import repository.ProfileRepository

class ProfileDataRepository(val coreStore: CoreStore) : ProfileRepository {
    /** Follows (status 1) or stops following (status 0) the author with user id authorUserId. */
    fun followAuthor(authorUserId: Int, status: Int) =
        coreStore.network.api.followAuthor(authorUserId, status).applyTransform().map { it.toApiResult() }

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
