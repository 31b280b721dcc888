/*
 * Builds a CouponInfo from the network model as a book part and an event part, each copied field
 * by field.
 */
package com.elritix.data

import com.elritix.data.network.model.DedicatedDataModel
import model.CouponInfo
import model.DedicatedBookInfo
import model.DedicatedEventInfo

internal object DedicatedCouponInfoMapper : (DedicatedDataModel) -> CouponInfo {

    override fun invoke(it: DedicatedDataModel): CouponInfo {
        // All arguments are positional, so reordering a constructor's parameters would silently
        // swap same-typed values.
        return CouponInfo(
            DedicatedBookInfo(
                it.book.title,
                it.book.id,
                it.book.cover,
                it.book.author,
                it.book.score
            ),
            DedicatedEventInfo(
                it.event.id,
                it.event.startTime,
                it.event.endTime
            )
        )
    }
}
