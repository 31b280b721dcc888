package bc

/** The user's monthly tickets (com.elritix.data.network.model.MonTicketModel). */
typealias TicketBalance = com.elritix.data.network.model.MonTicketModel
