package app.framework.common.ui.subscribe.chaptersub

import androidx.recyclerview.widget.RecyclerView

/** The unlock list loads its pages through the adapter's load-more; nothing follows its scrolling. */
class ScrollListener : RecyclerView.OnScrollListener()
