package bc

/** The answer to a monthly-ticket vote (com.elritix.data.network.model.VoteMonTicketModel). */
typealias VoteResult = com.elritix.data.network.model.VoteMonTicketModel
