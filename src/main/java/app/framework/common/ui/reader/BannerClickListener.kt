package app.framework.common.ui.reader

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.model2.BannerInfo
import router.AccessChecker

/** A banner opens its link through the router; a banner in a dialog closes the dialog. */
class BannerClickListener(private val fragment: Fragment, private val banner: BannerInfo, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        AccessChecker().navigate(v.context, banner.link, "banner")
        if (fragment is DialogFragment) fragment.dismiss()
    }
}
