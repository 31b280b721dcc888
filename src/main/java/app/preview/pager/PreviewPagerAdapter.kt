package app.preview.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.os.bundleOf

/**
 * The fragment manager goes straight to FragmentStatePagerAdapter; only urls is kept as a
 * property. One PreviewFragment per image.
 */
class PreviewPagerAdapter(fm: FragmentManager, val urls: Array<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = urls.size

    override fun getItem(position: Int): Fragment =
        PreviewFragment().apply { arguments = bundleOf("url" to urls[position]) }
}
