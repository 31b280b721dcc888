/*
 * Converts a chapter subscription network model into ChapterSubscribeInfo with one field per
 * source field and no computation.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterSubscribeInfoModel
import model.ChapterSubscribeInfo

internal object SubscriptionInfoMapper : (ChapterSubscribeInfoModel) -> ChapterSubscribeInfo {

    override fun invoke(it: ChapterSubscribeInfoModel): ChapterSubscribeInfo {
        // Several fields change name, such as price to diamondPrice and tip to tips, so check both
        // sides when editing.
        return ChapterSubscribeInfo(
            bookId = it.bookId,
            chapterId = it.chapterId,
            chapterName = it.chapterName,
            diamondPrice = it.price,
            isSubscribed = it.isSubscribed,
            discount = it.discount,
            expireTime = it.expireTime,
            autoBuy = it.autoBuy,
            vipPrice = it.coin,
            freeVipPrice = it.vipPrice,
            vipFree = it.canBuy,
            tips = it.tip
        )
    }
}
