/*
 * Maps nullable SelectedRecommendModel entries to SelectedRecommend one to one, in order, through
 * the same toSelectedRecommend conversion as the boutique fetch.
 */
package com.elritix.data

import app.model2.SelectedRecommend
import app.util2.toSelectedRecommend
import com.elritix.data.network.model.SelectedRecommendModel

internal object BoutiqueDataRepositoryGetChkBoutique1 : Function1<List<@JvmSuppressWildcards SelectedRecommendModel?>, List<@JvmSuppressWildcards SelectedRecommend>> {
    /**
     * A null entry throws NullPointerException, so no partial list is returned.
     */
    override fun invoke(it: List<@JvmSuppressWildcards SelectedRecommendModel?>) =
        it.map { model -> model!!.toSelectedRecommend() }
}
