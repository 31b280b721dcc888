/*
 * Forwards a carousel book click to HomeController as type 1, with the book and its title paired
 * as click data.
 */
package app.framework.common.app.home

import listener.BookClickListener
import app.model2.Book

class CarouselItemClickListener(private val controller: HomeController) : BookClickListener {
    override fun invoke(
        book: Book,
        title: String,
        tag: String,
        sensorData: ItemSensorData
    ) {
        controller.onItemClicked(
            type = 1,
            tag = tag,
            sensorData = sensorData,
            clickData = Pair(book, title)
        )
    }
}
