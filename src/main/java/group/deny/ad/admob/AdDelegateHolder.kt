package group.deny.ad.admob

import androidx.fragment.app.FragmentActivity

/**
 * An activity's AdDelegateFragment: its fragment for the pages [pageKeys] gives, added the first
 * time the value is read.
 */
internal class AdDelegateHolder(activity: FragmentActivity, pageKeys: () -> ArrayList<String>) :
    Lazy<AdDelegateFragment> by lazy({ adDelegateIn(activity.supportFragmentManager, pageKeys) })
