package bc

/** The other version's screens name model.CouponInfo under this package too. */
typealias CouponInfo = model.CouponInfo
