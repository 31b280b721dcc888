/*
 * Fills an Epoxy no-snap carousel with one ranking item per book of a store recommendation. The
 * spacing is 12 on every side except the bottom, which is 0. Each item's clicks and visibility
 * changes go to the shared HomeController through the carousel listener classes. The page offset
 * is read from the IntRef when the builder runs, not when this object is built.
 */
package app.framework.common.app.home

import app.framework.common.app.home.epoxy_models.BookChannelFreeItemModel_
import app.framework.common.app.home.model_helpers.EpoxyCarouselNoSnapBuilder
import app.model2.StoreRecommend
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import kotlin.jvm.internal.Ref

class NoSnapRankingCarousel(
    val recommend: StoreRecommend,
    val indexInPage: Ref.IntRef,
    val pos: Int,
    val controller: HomeController
) : Function1<EpoxyCarouselNoSnapBuilder, Unit> {
    override fun invoke(carouselNoSnapBuilder: EpoxyCarouselNoSnapBuilder) {
        // The id combines type, name and posId, so two recommendation slots on one page get
        // distinct Epoxy ids unless all three match.
        carouselNoSnapBuilder.id("carouselNoSnap ${recommend.type} ${recommend.name} ${recommend.posId}")
        carouselNoSnapBuilder.paddingDp(0)
        carouselNoSnapBuilder.scrollTo0(true)
        carouselNoSnapBuilder.itemDecoration(GridSpacingDecoration(with(CarouselConfigBuilder()) {
            innerHorizontalSpacing = 12
            innerVerticalSpacing = 12
            topSpacing = 12
            bottomSpacing = 0
            leftSpacing = 12
            rightSpacing = 12
            this
        }))
        recommend.books.forEachIndexed { index, book ->
            BookChannelFreeItemModel_().apply {
                id("bookRankingItem ${recommend.type} ${book.id} ${recommend.posId}")
                book(book)
                posId(recommend.posId.toString())
                titleAction(recommend.action)
                // The third value is the book's position across the page: with indexInPage.element
                // at 5, the book at index 2 gets 7. personalized is true only for a non-empty
                // remark.
                sensorData(
                    ItemSensorData(
                        book.id.toString(),
                        index,
                        indexInPage.element + index,
                        pos,
                        recommend.posId.toString(),
                        rankingType = null,
                        rankId = null,
                        rankingScope = null,
                        dataId = null,
                        personalized = recommend.remark.isNotEmpty()
                    )
                )
                visibleChangeListener(CarouselItemVisibleListener(controller))
                clickListener(CarouselItemClickListener(controller))
            }.also { carouselNoSnapBuilder.add(it) }
        }
    }
}
