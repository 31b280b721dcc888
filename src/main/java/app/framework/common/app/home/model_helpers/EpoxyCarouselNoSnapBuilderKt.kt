/*
 * Runs the initializer on a fresh carousel builder, then adds the configured carousel model to
 * this collector and returns it.
 */
@file:JvmName("EpoxyCarouselNoSnapBuilderKt")

package app.framework.common.app.home.model_helpers

import app.framework.common.app.home.epoxy_models.CarouselNoSnapModel_
import com.airbnb.epoxy.ModelCollector

fun ModelCollector.carouselNoSnapBuilder(initializer: EpoxyCarouselNoSnapBuilder.() -> Unit):
    CarouselNoSnapModel_ {
  val builder = EpoxyCarouselNoSnapBuilder()
  builder.initializer()

  this.add(builder.carouselNoSnapModel)
  return builder.carouselNoSnapModel
}
