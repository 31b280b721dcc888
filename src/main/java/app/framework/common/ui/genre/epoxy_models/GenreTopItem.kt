/*
 * A frame view for one genre-group tab. It sets b's text to the group title and marks b as
 * selected when realPos equals selectPos. bind needs group to be assigned first. A click passes
 * the group and realPos to listener.
 */
package app.framework.common.ui.genre.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tibok.app.R
import databinding.ItemGenreTopBinding
import model.GenreGroup

@SuppressLint("ViewConstructor")
class GenreTopItem(context: Context) : FrameLayout(context, null, 0) {
    var listener: GenreTopPressedListener? = null
    lateinit var group: GenreGroup
    var realPos = 0
    var selectPos = 0

    private val binding: ItemGenreTopBinding by lazy {
        ItemGenreTopBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_genre_top, this, false).also { addView(it) }
        )
    }

    fun bind() {
        with(binding.b) {
            text = group.title
            // For example, realPos 2 with selectPos 2 is selected, and every other position is
            // not.
            isSelected = selectPos == realPos
        }
        setOnClickListener {
            listener?.also {
                it(group, realPos)
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}

typealias GenreTopPressedListener = (GenreGroup, Int) -> Unit
