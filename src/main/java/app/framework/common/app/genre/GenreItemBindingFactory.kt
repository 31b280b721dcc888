/*
 * Function object that, when invoked, inflates a new ItemGenreBinding from the stored context. It
 * has no parent and is not attached, so the caller must add the returned root itself.
 */
package app.framework.common.app.genre

import android.content.Context
import android.view.LayoutInflater
import databinding.ItemGenreBinding

class GenreItemBindingFactory(
    private val context: Context,
    private val item: GenreItem,
) : () -> ItemGenreBinding {
    override fun invoke(): ItemGenreBinding {
        val layoutInflater = LayoutInflater.from(context)
        return ItemGenreBinding.inflate(
            /** inflater = */ layoutInflater,
            /** parent   = */ null,
            /** attachToParent = */ false,
        )
    }
}
