/*
 * Epoxy view for one genre-group tab. After its props are set, bind shows the group name and marks
 * the text selected when this tab's realPos equals selectPos. A click passes the group and realPos
 * back through listener, so the caller can pick a new selectPos and rebind.
 */
package app.framework.common.app.genre.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.TextOnlyItem
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import app.model2.GenreGroup

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class GenreTopItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    private val binding: TextOnlyItem by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_top, this, false)
        addView(view)
        TextOnlyItem.bind(view)
    }
    @set:ModelProp
    lateinit var group: GenreGroup
    @set:ModelProp
    var selectPos: Int = 0
    @set:ModelProp
    var realPos: Int = 0
    @set:CallbackProp
    var listener: ((group: GenreGroup, index: Int) -> Unit)? = null

    @AfterPropsSet
    fun bind() {
        binding.textView.text = group.name
        // Only the tab whose realPos matches selectPos is selected. For example, selectPos 2
        // highlights the third tab, and every other tab clears its selection as it rebinds.
        binding.textView.isSelected = selectPos == realPos
        setOnClickListener { listener?.invoke(group, realPos) }
    }

    companion object{
        const val VIEW_TYPE = 0
    }
}
