/*
 * Subclass of ReaderPaymentChannelDialogItem in the shape Epoxy generates, adding the
 * GeneratedModel hooks, fluent overrides and value equality. The id, layout, show/hide and span
 * overrides call the base and return this, so chained calls keep the subclass type. equals and
 * hashCode drive Epoxy's diffing: models with equal fields count as unchanged, and a change in any
 * compared field makes the row rebind.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import app.framework.common.app.home.model_helpers.ViewBindingHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.tibok.app.R

public open class ReaderPaymentChannelDialogItem_ : ReaderPaymentChannelDialogItem(), GeneratedModel<ViewBindingHolder> {

  /**
   * Runs before bind and checks, with this message, that no attribute changed after the model was
   * added to a controller.
   */
  override fun a(holder: ViewBindingHolder, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  @CallSuper
  override fun addTo(controller: EpoxyController) {
    // Adds the model to the controller first, then registers it for the debug checks that a() and
    // b() perform.
    super.addTo(controller)
    addWithDebugValidation(controller)
  }

  /**
   * Runs after bind with the same check, which catches attribute changes made inside bind itself.
   */
  override fun b(position: Int, holder: ViewBindingHolder) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
  }

  /**
   * Takes a String id, passes it to the base id overload and returns nothing, unlike the chaining
   * overloads.
   */
  fun applyId(id: String) {
    super.id(id)
  }

  public override fun id(id: CharSequence?): ReaderPaymentChannelDialogItem_ {
    super.id(id)
    return this
  }

  public override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): ReaderPaymentChannelDialogItem_ {
    super.id(key, *otherKeys)
    return this
  }

  public override fun id(vararg ids: Number?): ReaderPaymentChannelDialogItem_ {
    super.id(*ids)
    return this
  }

  override fun id(id: Long): ReaderPaymentChannelDialogItem_ {
    super.id(id)
    return this
  }

  override fun id(key: CharSequence?, id: Long): ReaderPaymentChannelDialogItem_ {
    super.id(key, id)
    return this
  }

  override fun id(id1: Long, id2: Long): ReaderPaymentChannelDialogItem_ {
    super.id(id1, id2)
    return this
  }

  override fun layout(@LayoutRes layoutRes: Int): ReaderPaymentChannelDialogItem_ {
    super.layout(layoutRes)
    return this
  }

  override fun hide(): ReaderPaymentChannelDialogItem_ {
    super.hide()
    return this
  }

  override fun show(): ReaderPaymentChannelDialogItem_ {
    super.show()
    return this
  }

  override fun show(show: Boolean): ReaderPaymentChannelDialogItem_ {
    super.show(show)
    return this
  }

  override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?):
      ReaderPaymentChannelDialogItem_ {
    super.spanSizeOverride(spanSizeOverride)
    return this
  }

  override fun reset(): ReaderPaymentChannelDialogItem_ {
    clickListener = null
    nightTheme = false
    // themeId does not accept null, so clearing it fails here
    throw NullPointerException()
  }

  override fun onVisibilityChanged(
    percentVisibleHeight: Float,
    percentVisibleWidth: Float,
    visibleHeight: Int,
    visibleWidth: Int,
    view: ViewBindingHolder
  ) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
  }

  override fun onVisibilityStateChanged(visibilityState: Int, view: ViewBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, view)
  }

  override fun unbind(holder: ViewBindingHolder) {
    super.unbind(holder)
  }

  override fun getDefaultLayout(): Int {
    return R.layout.channel_item
  }

  /**
   * Compares the base model state first, then each attribute. clickListener is compared by
   * reference, so a newly created lambda makes two otherwise identical models unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderPaymentChannelDialogItem_) return false
    if (!super.equals(other)) return false
    if (clickListener != other.clickListener) {
      return false
    }
    if (nightTheme != other.nightTheme) {
      return false
    }
    if ((themeId == null) != (other.themeId == null)) {
      return false
    }
    if (themeId != null && themeId != other.themeId) {
      return false
    }
    // paymentChannel is lateinit in the base, so reading it here throws if either model never had
    // it set.
    if ((paymentChannel == null) != (other.paymentChannel == null)) {
      return false
    }
    if (this.paymentChannel?.equals(other.paymentChannel) == false) {
      return false
    }
    if (selected != other.selected) {
      return false
    }

    if (onlyOneChannel != other.onlyOneChannel) {
      return false
    }

    return true
  }

  /**
   * The base hash is scaled by 31^5 and clickListener's hash is added with no multiplier. Each
   * later field is folded in by 31 * result + value; for example, nightTheme true adds 1 before
   * the next multiply.
   */
  public override fun hashCode(): Int {
    // 31^5
    var result = super.hashCode() * 28629151
    result = result + (clickListener?.hashCode() ?: 0)
    result = 31 * result + if (nightTheme) 1 else 0
    result = 31 * result + (themeId?.hashCode() ?: 0)
    result = 31 * result + (paymentChannel?.hashCode() ?: 0)
    // orderType is always 0
    result = 31 * result
    result = 31 * result + if (selected) 1 else 0
    result = 31 * result + if (onlyOneChannel) 1 else 0
    return result
  }

  /**
   * Lists the attributes except clickListener, then appends the base model's own text.
   */
  public override fun toString(): String {
    return "ReaderPaymentChannelDialogItem_{" +
        "nightTheme=" + nightTheme +
        ", themeId=" + themeId +
        ", paymentChannel=" + paymentChannel +
        ", orderType=0" +
        ", selected=" + selected +
        ", onlyOneChannel=" + onlyOneChannel +
        "}" +
        super.toString()
  }
}
