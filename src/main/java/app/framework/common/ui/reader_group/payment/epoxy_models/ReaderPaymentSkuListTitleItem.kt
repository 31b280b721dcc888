package app.framework.common.ui.reader_group.payment.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ReaderPaymentBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

@EpoxyModelClass
abstract class ReaderPaymentSkuListTitleItem: ViewBindingEpoxyModelWithHolder<ReaderPaymentBinding>() {

    /**
     * Epoxy includes annotated fields in the generated model's equals and hashCode, so a title
     * change triggers a rebind.
     */
    @EpoxyAttribute
    var title = ""


    override fun bind(holder: ReaderPaymentBinding) {
        holder.readerPaymentTitleText.text=title
    }
}
