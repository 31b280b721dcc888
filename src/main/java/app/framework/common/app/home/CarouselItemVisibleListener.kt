/*
 * Passes a carousel item's visibility change and sensor data straight to HomeController.
 */
package app.framework.common.app.home

class CarouselItemVisibleListener(private val controller: HomeController) :
    Function2<Boolean, ItemSensorData, Unit> {
    override fun invoke(p1: Boolean, p2: ItemSensorData) {
        controller.onItemVisibleChangeListener(p1, p2)
    }
}
