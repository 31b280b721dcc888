package model

/** A block of recommended books (app.model2.StoreRecommend). */
typealias HomeBlock = app.model2.StoreRecommend
