package bc

/** A gift in the user's gift pack (com.elritix.data.network.model.GiftPackItemModel). */
typealias GiftPack = com.elritix.data.network.model.GiftPackItemModel
