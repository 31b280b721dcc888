/*
 * Epoxy model for the reader_payment title row. bind copies the title attribute, which is empty by
 * default, into readerPaymentTitleText.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ReaderPaymentBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

@EpoxyModelClass(layout = R.layout.reader_payment)
abstract class ReaderPaymentSkuListTitleItem: ViewBindingEpoxyModelWithHolder<ReaderPaymentBinding>() {

    @EpoxyAttribute
    var title = ""


    override fun ReaderPaymentBinding.bind() {
        readerPaymentTitleText.text=title
    }
}
