/*
 * Fills an Epoxy controller with one recommendation item model per book, in list order. Each model
 * gets a position-based id, the book, its sensor data and the whole recommendation. It also gets
 * click, visibility and exposure listeners bound to the fragment.
 */
package app.framework.common.ui.library

import app.framework.common.ui.home.SensorData
import com.airbnb.epoxy.EpoxyController
import model.RecommendBooks

class RecommendModelsBuilder(
    private val recommend: RecommendBooks,
    private val owner: LibraryFragment
) : (EpoxyController) -> Unit {
    override fun invoke(controller: EpoxyController) {
        // Ids depend only on position, so three books give "libraryRecommendItem 0" through
        // "libraryRecommendItem 2". The same index fills both SensorData position fields, and a
        // fresh click listener captures that index.
        recommend.books.forEachIndexed { index, book ->
            controller.add(
                LibraryRecommendItemModel_()
                    .id("libraryRecommendItem $index")
                    .book(book)
                    .sensorData(
                        SensorData(
                            book.id.toString(), index, index, 0,
                            recommend.recommendId.toString()
                        )
                    )
                    .recommend(recommend)
                    .onClick(RecommendItemClickListener(owner, index))
                    .onVisible(RecommendItemVisibleListener(owner))
                    .onExposure(RecommendItemExposureListener(owner))
            )
        }
    }
}
