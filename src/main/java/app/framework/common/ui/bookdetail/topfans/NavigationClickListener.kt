package app.framework.common.ui.bookdetail.topfans

import android.view.View
import androidx.fragment.app.Fragment

/** A page's way back (its error state's button): leaves the page as the back key does. */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
