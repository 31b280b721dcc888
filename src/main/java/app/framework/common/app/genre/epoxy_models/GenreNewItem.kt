package app.framework.common.app.genre.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.GenreItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.j_2
import com.bumptech.glide.load.resource.bitmap.n_2
import com.tibok.app.R
import image.ImageOptions
import app.model2.Genre

class GenreNewItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    /**
     * The child layout is inflated and added on first access to binding, so only the first bind()
     * adds a view.
     */
    private val binding: GenreItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_new, this, false)
        addView(view)
        GenreItemBinding.bind(view)
    }

    var realPos = 0
    /**
     * genre must be set before bind(); reading it unset throws.
     */
    lateinit var genre: Genre
    var listener: ((genre: Genre)-> Unit)? = null

    fun bind() {
        // Backgrounds cycle every three positions: realPos 0 and 3 get bg_genre_1, 1 and 4 get
        // bg_genre_2, 2 and 5 get bg_genre_3.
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

        Glide.with(binding.genreImage).load(genre.imageUrl).g(2131231088).n(2131231458)
            .q(n_2.b, j_2(), true).L(ImageOptions.create()).into(binding.genreImage)

        binding.genreTitle.text = genre.name

        setOnClickListener { listener?.invoke(genre) }
    }

    companion object{
        const val VIEW_TYPE = 0
    }
}
