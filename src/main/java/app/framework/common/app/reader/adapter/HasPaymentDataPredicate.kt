/*
 * Predicate that returns true only when a list item is a PagePaymentItem instance.
 */
package app.framework.common.app.reader.adapter

import reader.chapter.ListItem
import app.reader.page.PagePaymentItem

internal object HasPaymentDataPredicate : Function1<ListItem, Boolean> {
    override fun invoke(listItem: ListItem): Boolean = (listItem is PagePaymentItem)
}
