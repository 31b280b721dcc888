package app.framework.common.ui.gift

/** What the gift dialog tells the page that opened it. */
interface GiftsPackVoteListener {
    /** A gift was sent; [iconRes] is its picture. */
    fun onGiftSent(iconRes: Int)

    /** Monthly tickets were voted; [extension] is the book's new ticket figures, if the server gave them. */
    fun onVoteSent(extension: String?)

    /** A gift from the gift pack was sent; [imageUrl] is its picture. */
    fun onGiftSentImage(imageUrl: String?)
}
