package paging

import app.model2.SearchResult
import com.elritix.common.network.model.PaginationModel

/**
 * A page of the server as the screens page it: the items the caller maps (built when this runs), the total, the
 * offset and token of the next page ("" when there is none) and the total over all pages (0 when the server omits it).
 */
fun <T> PaginationModel<T>.toSearchResult(items: () -> List<Any>) =
    SearchResult(items(), total, next, nextToken ?: "", allTotal ?: 0)
