package com.elritix.data

import mapper.EntityMapper
import app.model2.SelectedBookItem
import com.elritix.data.network.model.SelectedModel

/**
 * Each selected model becomes a SelectedBookItem, keeping list order and length.
 */
internal object BoutiqueDataRepositoryGetBoutiqueList1 : Function1<List<@JvmSuppressWildcards SelectedModel?>, List<@JvmSuppressWildcards SelectedBookItem>> {
    override fun invoke(it: List<@JvmSuppressWildcards SelectedModel?>) =
        it.map(EntityMapper::toSelectedBookItem)
}
