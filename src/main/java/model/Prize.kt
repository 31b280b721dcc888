package model

/** A prize of the check-in result (app.model2.PrizeItem). */
typealias Prize = app.model2.PrizeItem
