/*
 * Maps every nullable stored AdConfigRecord in the list through c_2::w into an AdConfig, keeping
 * list order and length.
 */
package com.elritix.data

import app.model.AdConfigRecord
import app.model2.AdConfig
import com.bumptech.glide.c_2

internal object AdsDataRepositoryGetAllConfigFlow1 : Function1<List<@JvmSuppressWildcards AdConfigRecord?>, List<@JvmSuppressWildcards AdConfig>> {
    override fun invoke(it: List<@JvmSuppressWildcards AdConfigRecord?>) =
        it.map(c_2::w)
}
