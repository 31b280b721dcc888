/*
 * Shows a store recommendation's genres as a horizontal list inside an Epoxy-generated view. The
 * first use of binding inflates the layout, adds it to this view and wires a horizontal layout
 * manager, the genre adapter and spacing to the inner RecyclerView. After Epoxy sets the props,
 * refreshGenres attaches the touch listener again and hands recommend.categoryNew to the adapter.
 */
package app.framework.common.app.home.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tibok.app.R
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import app.ui.binding.RecommendHomeGenersBinding
import app.model2.GenreItem
import app.model2.StoreRecommend
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled

@SuppressLint("ViewConstructor")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HomeGenresItem(
    context: Context
) : FrameLayout(context, null, 0) {

    @set:CallbackProp
    var clickListener: ((GenreItem) -> Unit)? = null
    /**
     * lateinit, so reading it before Epoxy sets it throws. refreshGenres runs only after props are
     * bound, so it can read it.
     */
    @set:ModelProp
    lateinit var recommend: StoreRecommend

    private val genresItemAdapter: GenreAdapter by lazy {
        GenreAdapter(R.layout.item_home_genre)
    }

    private val itemTouchListener by lazy {
        HomeGenresClickListener(this)
    }

    /**
     * Inflated with attachToRoot false and then added by hand. The lazy delegate makes sure this
     * happens once, however often binding is read.
     */
    private val binding: RecommendHomeGenersBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_home_geners, this, false)
        addView(view)
        RecommendHomeGenersBinding.bind(view).apply {
            list.run {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = genresItemAdapter

                // Only the spacing between neighbouring items is set; the first and last items get
                // no outer margin.
                addItemDecoration(GridSpacingDecoration(CarouselConfigBuilder().apply {
                    leftSpacing = 0
                    rightSpacing = 0
                    innerHorizontalSpacing = 8
                    innerVerticalSpacing = 0
                }))
            }
        }
    }
    fun addItemTouchListener() {
        binding.list.removeOnItemTouchListener(itemTouchListener)
    }

    @AfterPropsSet
    fun refreshGenres() {
        binding.list.run {
            // Removing before adding leaves exactly one registration when props are bound again,
            // because RecyclerView keeps every listener it is given.
            removeOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemTouchListener)
        }
        genresItemAdapter.setNewData(recommend.categoryNew)
    }
}
