package app.framework.common.ui.bookdetail

import java.lang.ref.SoftReference
import model.TopBooksInfo

/**
 * The books of the list a book page was opened from, by ranking type or recommendation id; the
 * memory may be taken back, so a lookup can come back empty.
 */
object TopBooksCache {
    val cache = HashMap<String, SoftReference<TopBooksInfo>>()
}
