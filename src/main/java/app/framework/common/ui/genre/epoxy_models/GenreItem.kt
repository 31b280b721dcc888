/*
 * A frame view for one genre. It loads genre.cover into c with placeholder and error drawables,
 * loads a fixed colour resized to 90 by 120 through ImageTransform into b, and sets d's text to
 * the genre name. bind must run after genre is assigned, since genre is lateinit. Each call
 * reloads both images and replaces the click listener, which passes the genre to listener when one
 * is set.
 */
package app.framework.common.ui.genre.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tibok.app.R
import databinding.ItemGenreBinding
import image.Delays
import model.Genre
import transform.ImageTransform

@SuppressLint("ViewConstructor")
class GenreItem(context: Context) : FrameLayout(context, null, 0) {
    var listener: GenrePressedListener? = null
    lateinit var genre: Genre
    var realPos = 0

    /**
     * The layout is inflated and added as a child on the first access to binding, so it happens
     * only once per view.
     */
    private val binding: ItemGenreBinding by lazy {
        ItemGenreBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_genre, this, false).also { addView(it) }
        )
    }

    fun bind() {
        with(binding.c) {
            Delays
                .with(this)
                .load(genre.cover)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.c)
        }

        with(binding.b) {
            Delays.with(this@GenreItem).asDrawable().load(
                    R.color.color_F2F2F2
                ).override(90, 120).transition(DrawableTransitionOptions.withCrossFade(300))
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .transform(
                    ImageTransform(context.applicationContext)
                ).into(this@GenreItem.binding.b)
        }

        binding.d.text = genre.name

        setOnClickListener {
            listener?.also {
                it(genre)
            }
        }
    }

    companion object {
        private const val DEFAULT_VIEW_TYPE = 0
    }
}

typealias GenrePressedListener = (Genre) -> Unit
