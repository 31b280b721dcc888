package model

/** The signed-in user (app.model2.User), as the wallet reads it. */
typealias User = app.model2.User

/** Coins: bought, spent on chapters and gifts. */
val User.balance: Int get() = coin

/** Vouchers (premium): given, spent on chapters like coins. */
val User.vouchers: Int get() = premium

/** Dedicated vouchers: each unlocks chapters of the book it was given for. */
val User.unlocks: Int get() = dedicatedPremium
