/*
 * Shows a recommendation's name as a section title in an Epoxy-built list: Epoxy sets recommend,
 * then calls showTitle, which fills the lazily inflated binding.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.ModelProp
import com.tibok.app.R
import app.ui.binding.StoreItemTitleBinding
import app.model2.StoreRecommend

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PersonCollectionTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {
    @set:ModelProp
    lateinit var recommend: StoreRecommend

    /**
     * Inflated on first access with attachToRoot false and then added by hand, so the layout joins
     * this frame exactly once per view instance.
     */
    private val binding: StoreItemTitleBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_person_collection_title, this, false)
            .also {
                addView(it)
            }.let { StoreItemTitleBinding.bind(it) }
    }

    @AfterPropsSet
    fun showTitle() {
        binding.titleName.text = recommend.name
    }
}
