package app.ui.widget

/** Spacings in dp that GridSpacingDecoration puts around and between the items of a list. */
class CarouselConfigBuilder {
    var leftSpacing: Int = 0
    var rightSpacing: Int = 0
    var topSpacing: Int = 0
    var bottomSpacing: Int = 0
    var innerHorizontalSpacing: Int = 0
    var innerVerticalSpacing: Int = 0
}
