/*
 * Epoxy view for one genre tile. The generated model sets realPos, genre and listener, and then
 * bind() paints a background chosen by position, loads the genre image with Glide and wires the
 * click. The layout is inflated lazily and attached as a child on first access, so the view tree
 * is built once per instance and reused by every later bind.
 */
package app.framework.common.app.genre.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.GenreItemBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.tibok.app.R
import image.ImageOptions
import app.model2.Genre

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class GenreNewItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    /**
     * The view is inflated with attachToRoot false, so addView does the attaching before the
     * binding wraps the view.
     */
    private val binding: GenreItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_new, this, false)
        addView(view)
        GenreItemBinding.bind(view)
    }

    @set:ModelProp
    var realPos = 0
    @set:ModelProp
    lateinit var genre: Genre
    @set:CallbackProp
    var listener: ((genre: Genre)-> Unit)? = null

    @AfterPropsSet
    fun bind() {
        // Three backgrounds cycle by position. realPos 0, 3 and 6 get bg_genre_1; 1 and 4 get
        // bg_genre_2; 2 and 5 get bg_genre_3. A negative realPos gives a negative remainder, so it
        // falls through to else.
        when(realPos % 3){
            0 -> {
                binding.bgGenreItem.setBackgroundResource(R.drawable.bg_genre_1)
            }
            1 -> {
                binding.bgGenreItem.setBackgroundResource(R.drawable.bg_genre_2)
            }
            else -> {
                binding.bgGenreItem.setBackgroundResource(R.drawable.bg_genre_3)
            }
        }

        // genre is lateinit and must be set before bind runs. The image is centered inside without
        // cropping, and into() on the same ImageView replaces any earlier request for it.
        Glide.with(binding.genreImage).load(genre.imageUrl).error(2131231088).placeholder(2131231458)
            .centerInside().transition(ImageOptions.create()).into(binding.genreImage)

        binding.genreTitle.text = genre.name

        // The lambda reads listener and genre when the click happens, not when it is registered.
        setOnClickListener { listener?.invoke(genre) }
    }

    companion object{
        const val VIEW_TYPE = 0
    }
}
