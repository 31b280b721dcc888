package app.framework.common.ui.bookdetail

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A close or back button: closes its dialog, or finishes the page's activity. */
class BookDetailDismissListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment is DialogFragment) fragment.dismiss() else fragment.activity?.finish()
    }
}
