/*
 * An Epoxy header model over a title-and-description layout that chooses its title and optional
 * up-to line from three attributes.
 */
package app.framework.common.app.payment.epoxy_models

import androidx.core.view.isVisible
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import app.ui.binding.TitleDescBinding

@EpoxyModelClass(layout = R.layout.title_desc)
abstract class PaymentSkuListTitleItem : ViewBindingEpoxyModelWithHolder<TitleDescBinding>() {
  @EpoxyAttribute var upToCount: Int = 0
  @EpoxyAttribute var showTitle: Boolean = false
  @EpoxyAttribute var showTopUpFirst: Boolean = false

  /**
   * showTitle takes precedence. It only sets the title and hides upDesc.
   */
  override fun TitleDescBinding.bind() {
    if (showTitle) {
      tvTitle.text = root.resources.getString(R.string.payment_sku_list_title)
      upDesc.isVisible = false
    } else {
      // A positive count shows the up-to line, e.g. upToCount 3 formats the string with 3 and,
      // when showTopUpFirst is set, appends the top-up-first text after a space; zero or less
      // hides it.
      if (upToCount > 0) {
        upDesc.isVisible = true
        val desc = root.resources.getString(R.string.payment_sku_list_up_to, upToCount)
        upDesc.text = if (showTopUpFirst)
          desc + " " + root.resources.getString(R.string.payment_sku_list_top_up_first) else desc
      } else {
        upDesc.isVisible = false
      }
      // The top-up title is set whatever the count.
      tvTitle.text = root.resources.getString(R.string.payment_sku_list_top_up)
    }
  }
}
