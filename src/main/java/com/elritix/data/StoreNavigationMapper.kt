package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import model.Navigation

class StoreNavigationMapper(private val sect: Int) :
    Function1<List<StoreNavigationModel>, List<Navigation>> {
    /**
     * Every Navigation gets the mapper's own sect, not a value from the model.
     */
    override fun invoke(p1: List<StoreNavigationModel>): List<Navigation> {
        return p1.map {
            Navigation(it.id, it.name, it.icon, it.action, sect
                , it.badge)
        }
    }
}
