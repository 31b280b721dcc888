package app.model2

/** A book's fans, most generous first (the reward ranking). */
data class FanRanks(val rewardList: List<BookReward>)
