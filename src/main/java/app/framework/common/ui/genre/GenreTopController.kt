/*
 * Builds one top-row model per genre group and keeps the selected index. setSelect stores the new
 * index and calls setData with the list that buildModels last saw, so every model is rebuilt and
 * each one compares its own index against selected. A click passes the item's position to the
 * listener given to setOnGenreItemClickedListener.
 */
package app.framework.common.ui.genre

import app.framework.common.ui.genre.epoxy_models.genreTopItem
import com.airbnb.epoxy.TypedEpoxyController
import model.GenreGroup

class GenreTopController : TypedEpoxyController<List<GenreGroup>>() {
    /**
     * Holds the last list passed to buildModels so setSelect can rebuild from it. It is null until
     * the first build.
     */
    var list: List<GenreGroup>? = null
    var selected = 0
    private var topClickedListener: ((Int) -> Unit)? = null

    override fun buildModels(data: List<GenreGroup>) {
        list = data
        data.forEachIndexed { index, it ->
            genreTopItem {
                id("genreTopItem ${it.title}")
                realPos(index)
                selectPos(selected)
                group(it)
                listener { _, pos ->
                    topClickedListener?.also { t ->
                        t(pos)
                    }
                }
            }
        }
    }

    fun setOnGenreItemClickedListener(l: ((Int) -> Unit)?) {
        topClickedListener = l
    }

    // Rebuilds the models so the new selection is shown.
    fun setSelect(s: Int) {
        selected = s
        setData(list)
    }

    companion object {
        const val TAG = "GenreTopController"
    }
}
