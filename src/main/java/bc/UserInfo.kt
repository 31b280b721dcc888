package bc

/** The signed-in user (app.model2.User). */
typealias UserInfo = app.model2.User

/** Coins the user bought. */
val UserInfo.coins: Int get() = coin

/** Vouchers (premium): spent like coins, before them. */
val UserInfo.bonusCoins: Int get() = premium
