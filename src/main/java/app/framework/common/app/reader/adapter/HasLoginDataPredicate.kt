/*
 * Predicate that returns true only for list items that are LoginDataItem instances.
 */
package app.framework.common.app.reader.adapter

import reader.chapter.ListItem
import app.reader.page.LoginDataItem

internal object HasLoginDataPredicate : Function1<ListItem, Boolean> {
    override fun invoke(listItem: ListItem): Boolean = (listItem is LoginDataItem)
}
