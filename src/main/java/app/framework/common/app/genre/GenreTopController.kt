/*
 * Builds one Epoxy row per genre group and keeps a selected index. buildModels caches its data in
 * list so setSelect can rebuild with a new selection without the caller passing the data again.
 * Row clicks report their position through the listener set in setOnGenreItemClickedListener.
 */
package app.framework.common.app.genre

import app.framework.common.app.genre.epoxy_models.GenreTopItemModel_
import app.model2.GenreGroup
import com.airbnb.epoxy.TypedEpoxyController

class GenreTopController : TypedEpoxyController<List<GenreGroup>>(){

    var selected = 0
    var list: List<GenreGroup>? = null
    private var topClickedListener: ((Int)->Unit)? = null

    fun  setSelect(select: Int){
        selected = select
        setData(list)
    }

    fun setOnGenreItemClickedListener(listener: ((Int) -> Unit)?) {
        topClickedListener = listener
    }

    override fun buildModels(data: List<GenreGroup>) {
        list = data
        data.forEachIndexed { index, it ->
            val bind = GenreTopItemModel_().id("genreTopItem ${it.name}")
            val bind1 = bind.realPos(index).selectPos(selected)
            bind1.group(it)
            bind1.listener { _, position -> topClickedListener?.invoke(position) }
            add(bind)
        }
    }

    companion object {
        const val TAG = "GenreTopController"
    }
}
