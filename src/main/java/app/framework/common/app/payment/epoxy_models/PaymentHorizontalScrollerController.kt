package app.framework.common.app.payment.epoxy_models

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

/**
 * An Epoxy controller that shows whatever model list it was last handed.
 */
class PaymentHorizontalScrollerController : EpoxyController() {

    private var currentModels: List<EpoxyModel<*>>? = null

    override fun buildModels() {
        // setModels must run with a non-null list before any build, because the !! throws on null.
        add(currentModels!!)
    }

    fun setModels(items: List<EpoxyModel<*>>?) {
        currentModels = items
        requestModelBuild()
    }
}
