/*
 * Epoxy view for a topic banner card. After Epoxy sets the props and callbacks, bindBanner loads
 * the banner image with Glide, shows its title and installs a click handler. Epoxy's visibility
 * tracking calls onEvent, which forwards two of its states to visibleChangeListener together with
 * the current banner. The binding inflates and attaches the layout lazily on first access.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.app.dialog.ItemClickListener
import com.bumptech.glide.Glide
import com.tibok.app.R
import image.ImageOptions
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import java.util.Objects
import app.model2.Banner
import app.ui.binding.StoreItemBookTopicBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TopicStreamerItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {
    /** The card's place in its block; the feed's item decoration picks the card's column from it. */
    @set:ModelProp
    var realPos: Int = 0

    @set:ModelProp
    lateinit var posId: String
    @set:ModelProp
    lateinit var recommendBanner: Banner
    /**
     * Built with attachToRoot false and added explicitly, which makes the card layout this view's
     * only child.
     */
    private val binding by lazy {
        StoreItemBookTopicBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.home_store_type_topic_streamer_new, this, false).apply {
                addView(this)
            }
        )
    }

    @set:CallbackProp
    var clickListener: ((String, Banner) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((Boolean, Banner) -> Unit)? = null

    fun logState() {
        // Values are evaluated only; nothing is output.
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    @OnVisibilityStateChanged
    fun onEvent(event: Int) {
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            6 ->
            {
                // State 6 passes false and state 5 passes true along with the banner; the other
                // handled states notify no listener.
                visibleChangeListener?.invoke(false, recommendBanner)
                Objects.toString(binding.root)
            }
            5 ->
            {
                visibleChangeListener?.invoke(true, recommendBanner)
                Objects.toString(binding.root)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
        }
    }

    @AfterPropsSet
    fun bindBanner() {
        // The placeholder shows while the image loads, and the same drawable replaces a failed
        // load.
        Glide.with(binding.topicCover.context)
            .load(recommendBanner.imageUrl)
            .placeholder(R.drawable.banner_default)
            .error(R.drawable.banner_default)
            .transition(ImageOptions.defaultTransition())
            .into(binding.topicCover)
        binding.topicName.text = recommendBanner.title
        // Reassigned on every bind, replacing the previous listener, so a recycled card never
        // keeps two handlers.
        setOnClickListener(ItemClickListener(this, 15))

    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
