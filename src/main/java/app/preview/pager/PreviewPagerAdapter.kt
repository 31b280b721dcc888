package app.preview.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k1_2

/**
 * The fragment manager goes straight to k1_2; only urls is kept as a property.
 */
class PreviewPagerAdapter(fm: FragmentManager, val urls: Array<String>) : k1_2(fm)
