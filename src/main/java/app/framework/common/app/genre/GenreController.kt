/*
 * Builds the Epoxy models for the genre grid from a NewGenreList. Each group adds one full-width
 * title model followed by half-width genre models, so a 2-span grid shows two genres per row.
 * While building, it fills two lookup maps between group indexes and adapter positions, which the
 * fragment uses to keep the top bar in step with scrolling. Genre clicks go to the listener set
 * through setOnGenreItemClickedListener.
 */
package app.framework.common.app.genre

import app.framework.common.app.genre.epoxy_models.GenreNewItemModel_
import app.framework.common.app.genre.epoxy_models.GenreTitleItem_
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import app.model2.Genre
import app.model2.NewGenreList

class GenreController :
    TypedEpoxyController < NewGenreList > () {

    // group index -> adapter position of the group's title
    val topMap = mutableMapOf<Int, Int>()
    // adapter position -> group index
    val topMap2 = mutableMapOf<Int, Int>()
    private var bookItemClickedListener: ((Genre) -> Unit)? = null
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        2
    }   // 用于 GenreTitleItem，占满全屏

    private val spanSize2 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        1
    }  // 每个 Genre占一半
    override fun buildModels(data: NewGenreList) {
        // pos counts models in the order they are added, so it equals each model's adapter
        // position. For example, groups of 3 and 2 genres put their titles at 0 and 4.
        var pos = 0
        data.list.forEachIndexed { pos0, group ->
            topMap[pos0] = pos
            topMap2[pos] = pos0
            GenreTitleItem_()
                .also {
                    it.id("genreTitleItem ${group.title}")
                    it.group(group)
                    it.spanSizeOverride(defaultSpanSize)
                }
                .let { add(it) }
            pos++
            val list = group.list
            list.forEachIndexed { pos2, genre ->
                topMap2[pos] = pos0
                GenreNewItemModel_()
                    .also {
                        // The group size is part of the id, so a genre's model id changes when its
                        // group grows or shrinks.
                        it.id("genreItem ${group.title} ${list.size} ${genre.id}")
                        it.genre(genre)
                        // realPos is the genre's index within its own group, not its adapter
                        // position.
                        it.realPos(pos2)
                        // The listener field is read at click time, so a listener set after the
                        // build still receives clicks.
                        it.listener { bookId ->
                            bookItemClickedListener?.invoke(bookId)
                        }
                        it.spanSizeOverride(spanSize2)
                    }
                    .let { add(it) }
                pos ++
            }
        }
    }

    fun setOnGenreItemClickedListener(listener: ((Genre) -> Unit)?) {
        bookItemClickedListener = listener
    }

    companion object {
        const val TAG = "DiscountController"
    }

}
