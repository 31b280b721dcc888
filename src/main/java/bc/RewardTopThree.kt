package bc

/** The three readers who gave a book most (com.elritix.data.network.model.RewardTopThreeModel). */
typealias RewardTopThree = com.elritix.data.network.model.RewardTopThreeModel
