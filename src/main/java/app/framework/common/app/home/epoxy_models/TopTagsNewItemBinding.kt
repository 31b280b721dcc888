package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.HomeCategoryBinding

/**
 * This implements a function type so it can be passed where a binding factory is expected. The
 * item argument is not stored.
 */
internal class TopTagsNewItemBinding(private val context: Context, item: TopTagsNewItem) :
    () -> HomeCategoryBinding {


    override fun invoke(): HomeCategoryBinding {
        // The inflated view is never bound, so no binding is ever returned.
        LayoutInflater.from(context).inflate(R.layout.recommend_home_toptags_new_item, null, false)
        throw NullPointerException()
    }
}
