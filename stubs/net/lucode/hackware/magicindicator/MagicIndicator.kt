// Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves:
// only the members this app calls, written from its callers.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The tab strip above a pager. */
class MagicIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
