package group.deny.ad.admob

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

private const val DELEGATE_TAG = "ad_delegate"

/**
 * A fragment's AdDelegateFragment: its child for the pages [pageKeys] gives, added the first time
 * the value is read.
 */
internal class AdDelegateLazy(pageKeys: () -> ArrayList<String>, fragment: Fragment) :
    Lazy<AdDelegateFragment> by lazy({ adDelegateIn(fragment.childFragmentManager, pageKeys) })

/**
 * The AdDelegateFragment in [manager]; one for the pages [pageKeys] gives is added when it has none.
 */
internal fun adDelegateIn(manager: FragmentManager, pageKeys: () -> ArrayList<String>): AdDelegateFragment =
    manager.findFragmentByTag(DELEGATE_TAG) as AdDelegateFragment?
        ?: AdDelegateFragment.newInstance(pageKeys()).also {
            manager.beginTransaction().add(it, DELEGATE_TAG).commitNow()
        }
