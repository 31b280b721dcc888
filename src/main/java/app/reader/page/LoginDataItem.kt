package app.reader.page

import reader.chapter.ListItem

/**
 * The row asking the user to sign in before a locked chapter (type 7).
 */
class LoginDataItem : ListItem {
    var adapterPosition: Int = -1

    override fun getItemType(): Int = 7
}
