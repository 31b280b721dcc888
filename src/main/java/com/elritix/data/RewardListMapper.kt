/*
 * Converts network reward entries into RewardItem objects, one per entry, in order.
 */
package com.elritix.data

import com.elritix.data.network.model.RewardItemModel
import model.RewardItem

internal object RewardListMapper : (List<RewardItemModel>) -> List<RewardItem> {

    override fun invoke(list: List<RewardItemModel>): List<RewardItem> {
        return list.map {
            // type is renamed coinType and amount is converted with toInt; id and icon are copied.
            RewardItem(
                id = it.id,
                coinType = it.type,
                rewardAmount = it.amount.toInt(),
                bonusAmount = it.title,
                icon = it.icon
            )
        }
    }
}
