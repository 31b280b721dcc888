/*
 * A function object typed to yield a DiscountExplainBinding; invoking it inflates the
 * home_recommend_act layout from the stored context with no parent view, then throws
 * NullPointerException.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.DiscountExplainBinding

internal class ActivitiesItemBindingFactory(
    private val context: Context,
    item: ActivitiesItem,
) : () -> DiscountExplainBinding {

    override fun invoke(): DiscountExplainBinding {
        // The layout is inflated, but no binding is ever returned.
        LayoutInflater.from(context).inflate(R.layout.home_recommend_act, null, false)
        throw NullPointerException()
    }

}
