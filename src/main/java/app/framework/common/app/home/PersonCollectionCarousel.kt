/*
 * Fills an Epoxy no-snap carousel for a recommendation's personal collection books. It groups them
 * three per item, with 16 of horizontal spacing between items and none at the edges. Each item
 * gets the whole recommendation, the IntRef's page offset as read when the builder runs, and the
 * carousel position.
 */
package app.framework.common.app.home

import app.framework.common.app.home.epoxy_models.PersonCollectionItemModel_
import app.framework.common.app.home.model_helpers.EpoxyCarouselNoSnapBuilder
import app.model2.StoreRecommend
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import kotlin.jvm.internal.Ref

class PersonCollectionCarousel(
    val recommend: StoreRecommend,
    val indexInPage: Ref.IntRef,
    val pos: Int,
    val controller: HomeController
) : Function1<EpoxyCarouselNoSnapBuilder, Unit> {
    override fun invoke(carouselNoSnapBuilder: EpoxyCarouselNoSnapBuilder) {
        carouselNoSnapBuilder.id("carouselNoSnap ${recommend.type} ${recommend.name} ${recommend.posId}")
        carouselNoSnapBuilder.paddingDp(0)
        carouselNoSnapBuilder.scrollTo0(true)
        carouselNoSnapBuilder.itemDecoration(GridSpacingDecoration(with(CarouselConfigBuilder()) {
            innerHorizontalSpacing = 16
            innerVerticalSpacing = 0
            topSpacing = 0
            bottomSpacing = 0
            leftSpacing = 0
            rightSpacing = 0
            this
        }))
        // Each item shows a collection of three books.
        recommend.personalCollectionBooks.chunked(3).forEachIndexed { index, book ->
            PersonCollectionItemModel_().apply {
                // The id uses the chunk index, so it is unique within this recommendation. The
                // last chunk may be shorter: seven books give chunks of 3, 3 and 1.
                id("personCollectionItem ${recommend.type} $index ${recommend.posId}")
                books(book)
                rankOffset(indexInPage.element)
                rankSize(pos)
                styleIndex(index)
                recommend(recommend)
                // Clicks go through SensorItemClickListener, so they reach onItemClicked as type
                // 22 rather than type 1.
                visibleChangeListener(SensorVisibleListener(controller))
                fullVisibleChangeListener(SensorFullVisibleListener(controller))
                listener(SensorItemClickListener(controller))
            }.also { carouselNoSnapBuilder.add(it) }
        }
    }
}
