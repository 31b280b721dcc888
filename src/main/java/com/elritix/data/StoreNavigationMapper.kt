package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import app.model2.StoreNavigation

class StoreNavigationMapper(private val sect: Int) :
    Function1<List<StoreNavigationModel>, List<StoreNavigation>> {
    /**
     * Every StoreNavigation gets the mapper's own sect, not a value from the model.
     */
    override fun invoke(p1: List<StoreNavigationModel>): List<StoreNavigation> {
        return p1.map {
            StoreNavigation(id = it.id, name = it.name, icon = it.icon, link = it.link, type = sect,
                action = it.action)
        }
    }
}
