/*
 * Binds the view that a ViewStub inflates to the guide text binding, then shows the guide layout
 * and lets a tap dismiss it.
 */
package app.framework.common.ui.reader_group

import android.view.View
import android.view.ViewStub

import app.ui.binding.GuideTextBinding

class GuideInflateListener : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
      // The !! throws if the stub passes a null view.
      val b =  GuideTextBinding.bind(inflated!!)
       b.layout.visibility = View.VISIBLE
        // A tap anywhere on the guide hides it.
        val listener = View.OnClickListener { it.visibility = View.GONE }
        b.layout.setOnClickListener(listener)
    }

}
