/*
 * Epoxy model base for a prize row: bind loads prize.icon into the row's image, so prize must be
 * set before binding.
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import databinding.PrizeItemBinding
import imageutil.ImageLoader
import model.Prize

abstract class PrizeViewItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {

    lateinit var prize: Prize

    override fun PrizeItemBinding.bind() {
        ImageLoader.with(image).load(prize.icon).into(image)
    }
}
