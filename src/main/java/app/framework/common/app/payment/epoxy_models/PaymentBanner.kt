/*
 * Shows a tappable promotional image for one ActOperation in an Epoxy list. Epoxy sets act and the
 * two callbacks, then calls bindImage, which loads the image and wires the click. The layout is
 * inflated only the first time binding is read. Epoxy's visibility events reach
 * notifyVisibilityChanged, which passes two of them to visibleChangeListener together with the
 * bound act.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.PaymentBannerBinding
import com.bumptech.glide.Glide
import com.tibok.app.R
import com.elritix.domain.model.ActOperation
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Objects

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentBanner(
    context: Context,
) : FrameLayout(context, null, 0) {
    /**
     * Inflating against this without attaching gives the XML root FrameLayout layout params.
     * addView then attaches it once, because lazy runs this block only on first access.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_google_play_header_new, this, false)
        addView(view)
        PaymentBannerBinding.bind(view)
    }
    /**
     * Both callback props are nullable and can be null after recycling, so every call to them is a
     * safe call.
     */
    @set:CallbackProp
    var listener: ((act: ActOperation) -> Unit)? = null
    @set:ModelProp
    lateinit var act: ActOperation
    @set:CallbackProp
    var visibleChangeListener: ((visible: Boolean, act: ActOperation) -> Unit)? = null

    fun refresh() {
        val bindTo = binding.root
        System.identityHashCode(this)
        Objects.toString(bindTo)
    }

    @OnVisibilityStateChanged
    fun notifyVisibilityChanged(isVisible: Int) {
        // Only states 5 and 6 are reported to the listener, as visible and not visible.
        when (isVisible) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            5 -> {
                Objects.toString(binding.root)
                // Reading act here expects Epoxy to have set the prop already; an uninitialised
                // lateinit would throw.
                visibleChangeListener?.invoke(true, act)
            }
            6 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(false, act)
            }
        }
    }

    @AfterPropsSet
    fun bindImage() {
        Glide.with(binding.paymentActOperationBanner).load(act.image)
            .placeholder(R.drawable.bg_loadcard_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.paymentActOperationBanner)
        // The lambda reads act when the tap happens, so a rebound view reports its newest act.
        binding.paymentActOperationBanner.setOnClickListener { listener?.invoke(act) }
    }
}
