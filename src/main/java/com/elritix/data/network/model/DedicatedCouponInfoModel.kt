package com.elritix.data.network.model

/** The book-last-page coupon activity reply: the book and event DedicatedCouponInfoMapper reads. */
typealias DedicatedCouponInfoModel = DedicatedDataModel
