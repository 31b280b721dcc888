/*
 * Passes a keyword only if it is non-null and not blank after trimming, so "  " fails.
 */
package app.framework.common.app.search.result

object ObserveSearchBookNameFilter : Function1<String, Boolean> {
    fun filter(keyword: String?): Boolean {
        return keyword?.trim()?.isNotEmpty() ?: false
    }

    override fun invoke(p0: String): Boolean {
        return filter(p0)
    }

}
