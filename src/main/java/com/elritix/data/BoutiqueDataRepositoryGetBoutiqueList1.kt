package com.elritix.data

import app.model2.Selected
import app.util2.toSelected
import com.elritix.data.network.model.SelectedModel

/**
 * Each selected model becomes a Selected, keeping list order and length.
 */
internal object BoutiqueDataRepositoryGetBoutiqueList1 : Function1<List<@JvmSuppressWildcards SelectedModel?>, List<@JvmSuppressWildcards Selected>> {
    override fun invoke(it: List<@JvmSuppressWildcards SelectedModel?>) =
        it.map { model -> model!!.toSelected() }
}
