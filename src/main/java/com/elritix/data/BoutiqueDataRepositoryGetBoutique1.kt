/*
 * Converts a list of nullable SelectedRecommendModel items into SelectedRecommend values in the
 * same order, so an empty input gives an empty list.
 */
package com.elritix.data

import app.model2.SelectedRecommend
import app.util2.toSelectedRecommend
import com.elritix.data.network.model.SelectedRecommendModel

internal object BoutiqueDataRepositoryGetBoutique1 : Function1<List<@JvmSuppressWildcards SelectedRecommendModel?>, List<@JvmSuppressWildcards SelectedRecommend>> {
    /**
     * Any null element throws NullPointerException at the assertion and aborts the mapping.
     */
    override fun invoke(it: List<@JvmSuppressWildcards SelectedRecommendModel?>) =
        it.map { model -> model!!.toSelectedRecommend() }
}
