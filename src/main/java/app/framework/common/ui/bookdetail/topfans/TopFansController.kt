/*
 * Builds the fan-ranking screen from rewards. Entries ranked 3 or better go into one combined
 * header model, and each other entry becomes its own row in input order.
 */
package app.framework.common.ui.bookdetail.topfans

import com.airbnb.epoxy.TypedEpoxyController
import model.BookReward

class TopFansController : TypedEpoxyController<List<BookReward>>() {

    override fun buildModels(data: List<BookReward>?) {
        val topData = arrayListOf<BookReward>()
        val bottomData = arrayListOf<BookReward>()

        data?.forEachIndexed { _, it ->
            when {
                it.rank <= 3 -> {
                    topData.add(it)
                }
                else -> {
                    bottomData.add(it)
                }
            }
        }

        if (topData.size > 0) {
            TopFansTopItemModel_().apply {
                // The id includes the number of top entries, so a change in that count gives the
                // header a new id.
                id("topFansItem ${topData.size}")
                topList(topData)
            }.addTo(this)
        }

        bottomData.forEachIndexed { index, it ->
            TopFansItemModel_().apply {
                // Adding the index keeps ids distinct even if one userId appears twice.
                id("topFansItem ${it.userId} $index")
                data(it)
            }.addTo(this)
        }
    }

}
