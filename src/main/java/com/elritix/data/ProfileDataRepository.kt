package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import repository.ProfileRepository

class ProfileDataRepository(val coreStore: CoreStore) : ProfileRepository {
    /**
     * The first argument is always 2; only id varies. Errors pass through ExceptionTransform.
     */
    override fun getShareInfo(id: Int) =
        coreStore.network.getShareInfo(2, id)
            .map { it.toModel() }
            .compose(ExceptionTransform.transformer())

    override fun setUserLang(lang: String) =
        coreStore.network.setUserLang(lang)
            .map { it.toModel() }
            .compose(ExceptionTransform.transformer())
}
