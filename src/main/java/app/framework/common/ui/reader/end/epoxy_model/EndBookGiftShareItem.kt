/*
 * Epoxy model for a row of three share buttons; each click reports its button's position to
 * onIndexSelected, which must be set before binding.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

import app.ui.binding.EndBookGiftShareBinding

@EpoxyModelClass(layout = R.layout.end_book_gift_share)
abstract class EndBookGiftShareItem : ViewBindingEpoxyModelWithHolder<EndBookGiftShareBinding>() {
    @EpoxyAttribute
    lateinit var onIndexSelected: (Int) -> Unit
    override fun EndBookGiftShareBinding.bind() {
        // Indexes are fixed by position: the first button gives 0, the second 1 and the third 2.
        firstButton.setOnClickListener {
            onIndexSelected.invoke(0)
        }
        secondButton.setOnClickListener {
            onIndexSelected.invoke(1)
        }
        thirdButton.setOnClickListener {
            onIndexSelected.invoke(2)
        }
    }
}
